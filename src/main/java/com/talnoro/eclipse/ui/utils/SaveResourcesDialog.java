/*
 * Shows a modal Swing dialog that lists resources as checkboxes, all ticked at first, and reports
 * which ones the user left ticked. show hands the resources to X_getDialog, which builds the
 * dialog the first time and on later calls installs a new list model. show then blocks until the
 * OK or Cancel action disposes the dialog, and returns the button those actions recorded. Each row
 * is a ResourceListItem with its own save flag. A mouse click or the Select All and Deselect All
 * buttons change the flag, and CheckListRenderer draws it. After show returns, getResourcesToSave
 * reads the flags from the current model.
 */
package com.talnoro.eclipse.ui.utils;

import com.talnoro.utils.genericGUI.GeneralGUIUtils;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;
import javax.swing.ListCellRenderer;

/**
 * Simple dialog to prompt the user to save modified resources.
 */
public class SaveResourcesDialog
{
    /**
     * Return codes of show; CANCEL_PRESSED is also the result when the window is closed without
     * pressing OK or Cancel.
     */
    public final static int OK_PRESSED     = 0;
    public final static int CANCEL_PRESSED = 1;

    /**
     * Written by the OK and Cancel actions and read by show once the modal dialog returns; show
     * resets it before each display.
     */
    private int      m_buttonPressed   = CANCEL_PRESSED;
    private JDialog  m_dialog;

    /**
     * The OK button and the Enter key binding share this one action, so both set the same result.
     */
    private final OKAction     m_okAction     = new OKAction();
    private final CancelAction m_cancelAction = new CancelAction();

    /**
     * Created with the instance; their listeners are added once in X_setupActions and stay in
     * place when later calls replace the list model.
     */
    private final JButton  m_jbDeselectAll  = new JButton("Deselect All ");
    private final JButton  m_jbSelectAll    = new JButton("Select All");

    private JList            m_jlURIs;
    /**
     * Each later show replaces this model. The list's click handler, the select buttons and
     * getResourcesToSave all read the field when they run, so they act on the current resources.
     */
    private DefaultListModel m_listModel;

    private JPanel m_mainPanel;

    /**
     * Pairs one resource with its own save flag, which starts true; this flag, not the JList
     * selection, decides what is saved.
     */
    private class ResourceListItem
    {
        private final SaveableResource m_saveableResource;
        private       boolean          m_save;
        public ResourceListItem( final SaveableResource resource )
        {
            m_saveableResource = resource;
            m_save             = true;
        }

        public SaveableResource getSaveableResource()
        {
            return m_saveableResource;
        }

        public boolean isSelected()
        {
            return m_save;
        }

        public void setSelected( final boolean b )
        {
            m_save = b;
        }

        /*
         * (non-Javadoc)
         * @see java.lang.Object#toString()
         */
        @Override
        public String toString()
        {
            // CheckListRenderer builds its own row text and does not call this.
            return m_saveableResource.getFullName();
        }
    }

    /**
     * Collects the resources whose flag is still set, in list order; before the first show the
     * model is null and the result is empty.
     */
    public List<SaveableResource> getResourcesToSave()
    {
        final List<SaveableResource> resources = new ArrayList<>();

        if ( m_listModel != null )
        {
            final Enumeration<?> e = m_listModel.elements();
            while ( e.hasMoreElements() )
            {
                final ResourceListItem item = (ResourceListItem)e.nextElement();
                if ( item.isSelected() )
                {
                    resources.add( item.getSaveableResource() );
                }
            }
            return resources;
        }
 
        return resources;
    }

    /**
     * Show the modal dialog listing the specified modified resources so the user can choose which to save.
     *
     * @return the button pressed on the dialog to close it.
     */
    public  int show( final Frame parent, final List<SaveableResource> uris )
    {
        // With nothing to save, OK is returned at once and no dialog is built or shown.
        if ( uris.size() == 0 )
        {
            return OK_PRESSED;
        }

        // Reset so that closing the window without pressing a button reports cancel rather than
        // the previous result.
        m_buttonPressed = CANCEL_PRESSED;

        final JDialog dialog = X_getDialog( parent, uris );
        // The dialog is modal, so this blocks until an action disposes it or the window is closed,
        // and only then is the result read.
        dialog.setVisible( true );
        return m_buttonPressed;
    }

    private JDialog X_getDialog( final Frame parent, final List<SaveableResource> uris )
    {
        // The dialog and its list are built only on the first call. Later calls reuse them with a
        // fresh model of the given resources, all checked.
        if ( m_dialog == null )
        {
            // Parent, position and size are set only on this first build; later calls reuse this
            // dialog as it is, whatever parent they pass.
            m_dialog = new JDialog( parent );
            m_dialog.getContentPane().setLayout( new BorderLayout() );
            m_dialog.setTitle( "Save Resources" );
            m_dialog.setModal( true );
            m_dialog.setSize( 350, 425 );
            m_dialog.setResizable( false );


            GeneralGUIUtils.centreOnParent( m_dialog, parent );

            m_mainPanel = new JPanel( new BorderLayout() );

            final JPanel centerPanel = new JPanel( new BorderLayout() );
            final JPanel bottomPanel = new JPanel( new BorderLayout() );

            final JPanel labelPanel    = new JPanel( new BorderLayout() );
            final JPanel listPanel     = new JPanel( new BorderLayout() );
            final JPanel buttonPanel1  = new JPanel( new BorderLayout() );
            final JPanel buttonPanel2  = new JPanel( new BorderLayout() );
            m_mainPanel.setBorder( BorderFactory.createEmptyBorder( 5, 5, 5, 5 ) );
            labelPanel.setBorder( BorderFactory.createEmptyBorder( 0, 0, 5, 0 ) );
            centerPanel.setBorder( BorderFactory.createEmptyBorder( 3, 3, 0, 3 ) );
            buttonPanel1.setBorder( BorderFactory.createEmptyBorder( 3, 0, 0, 0 ) );
            labelPanel.add( new JLabel( "<html><body>The following resources have been modified.<br>Please select those that you wish to be saved:</body></html>"  ), BorderLayout.WEST );
            // On the first call the list model is filled from uris here, inside X_getFilesList.
            listPanel.add( new JScrollPane( X_getFilesList( uris ) ), BorderLayout.CENTER );
            buttonPanel1.add( X_getSelectButtons(), BorderLayout.WEST );
            buttonPanel2.add( X_getOKCancelButtons(),       BorderLayout.EAST );

            centerPanel.add( labelPanel, BorderLayout.NORTH );
            centerPanel.add( listPanel, BorderLayout.CENTER );
            centerPanel.add( buttonPanel1, BorderLayout.SOUTH );
            bottomPanel.add( buttonPanel2, BorderLayout.SOUTH );

            m_mainPanel.add( centerPanel, BorderLayout.CENTER );
            m_mainPanel.add( bottomPanel, BorderLayout.SOUTH );


            m_dialog.getContentPane().add( m_mainPanel, BorderLayout.CENTER );

            // The key binding and the select button listeners are installed only here, once, so
            // they are never added twice.
            X_setupActions();
        }
        else
        {
            X_initialiseListModel( uris );
            m_jlURIs.setModel( m_listModel );
        }

        return m_dialog;
    }

    private JList X_getFilesList( final List<SaveableResource> uris )
    {
        if ( m_jlURIs == null )
        {
            m_jlURIs = new JList();
            m_jlURIs.setCellRenderer( new CheckListRenderer() );
            X_initialiseListModel( uris );
            m_jlURIs.setModel( m_listModel );

            m_jlURIs.addMouseListener( new MouseAdapter()
            {
                @Override
                public void mousePressed( final MouseEvent e )
                {
                    // locationToIndex returns the row nearest the click, so a press below the last
                    // row toggles that row; it returns -1 only when the list is empty.
                    final int         index = m_jlURIs.locationToIndex( e.getPoint() );
                    if ( index != -1 )
                    {
                        final ResourceListItem item = (ResourceListItem)m_listModel.get( index );
                        item.setSelected( !item.isSelected() );
                    }
                    // Toggling the item fires no model event, so this repaint is what makes the
                    // renderer redraw the checkbox.
                    m_jlURIs.repaint();
                }
            });

        }

        return m_jlURIs;
    }

    private JPanel X_getOKCancelButtons()
    {
        final JPanel buttonPanel = new JPanel();
        buttonPanel.add( new JButton( m_okAction ) );
        buttonPanel.add( new JButton( m_cancelAction ) );
        return buttonPanel;
    }

    /**
     * One checkbox draws every row. Each call resets its text, colours, font and tick from the
     * row's item and ignores the list's selection and focus, so rows never show a selection
     * highlight.
     */
    public class CheckListRenderer extends JCheckBox implements ListCellRenderer 
    {
        public CheckListRenderer()
        {
        }

        /* (non-Javadoc)
         * @see javax.swing.ListCellRenderer#getListCellRendererComponent(javax.swing.JList, java.lang.Object, int, boolean, boolean)
         */
        @Override
        public Component getListCellRendererComponent
        (
                final JList   list, 
                final Object  value, 
                final int     index, 
                final boolean isSelected, 
                final boolean hasFocus
        )
        {
            setComponentOrientation( list.getComponentOrientation() );
            setBackground(list.getBackground());
            setForeground(list.getForeground());

            final ResourceListItem uriListItem = (ResourceListItem)value;
            final String           uri = uriListItem.getSaveableResource().getFullName(); 
            // A null full name shows as untitled; otherwise the text is the last path part
            // followed by the full name, so a/b/c.txt becomes "c.txt  [a/b/c.txt]".
            setText( uri == null ? "untitled" : X_getLastPathComponent( uri ) + "  [" +uri+"]");
            setEnabled(list.isEnabled());
            setSelected( uriListItem.isSelected() );
            setFont(list.getFont());
            return this;
        }

        /**
         * Returns the text after the last slash, or the whole path when there is no slash or the
         * slash is the last character.
         */
        private String X_getLastPathComponent( final String path )
        {
            String    p  = path;
            final int slashIndex = p.lastIndexOf( "/" );

            // For a/b/ the slash is at 3, and 4 is not below length 4, so a/b/ is kept; with no
            // slash the index is -1 and substring(0) returns the whole path.
            if ( slashIndex + 1 < p.length() )
            {
                p = p.substring( slashIndex + 1 );
            }
            return p;
        }


    }

    private JPanel X_getSelectButtons()
    {
        final JPanel buttonPanel = new JPanel();
        buttonPanel.add( m_jbSelectAll );
        buttonPanel.add( m_jbDeselectAll );
        return buttonPanel;
    }

    /**
     * Builds a new model with one item per resource, each flagged to save; a null list gives an
     * empty model, and callers must set the model on the JList themselves.
     */
    private void X_initialiseListModel( final List<SaveableResource> uris )
    {
        m_listModel = new DefaultListModel();
        if ( uris != null )
        {
            for ( int i = 0;i < uris.size(); i++ )
            {
                m_listModel.addElement( new ResourceListItem( uris.get( i ) ) );
            }
        }
    }

    private void X_setupActions()
    {
        // ok on enter
        m_mainPanel.getActionMap().put( "ENTER", m_okAction );
        // Bound for the panel and everything in it, so Enter runs OK wherever the focus is in it.
        m_mainPanel.getInputMap( JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT ).put( KeyStroke.getKeyStroke( KeyEvent.VK_ENTER, 0 ), "ENTER" );

        // select all button
        m_jbSelectAll.addActionListener( new ActionListener()
        {
            @Override
            public void actionPerformed(final ActionEvent ae)
            {
                // Reads m_listModel at click time, so it acts on whatever model the last show
                // installed.
                final Enumeration<?> e = m_listModel.elements();
                while ( e.hasMoreElements() )
                {
                    final ResourceListItem item = (ResourceListItem)e.nextElement();
                    item.setSelected( true );
                }
                m_jlURIs.repaint();
            }

        });

        // deselect all button
        m_jbDeselectAll.addActionListener( new ActionListener()
        {
            @Override
            public void actionPerformed(final ActionEvent ae)
            {
                final Enumeration<?> e = m_listModel.elements();
                while ( e.hasMoreElements() )
                {
                    final ResourceListItem item = (ResourceListItem)e.nextElement();
                    item.setSelected( false );
                }
                // Clears every flag; as with Select All, only the repaint shows the change.
                m_jlURIs.repaint();
            }

        });

    }

    private class OKAction extends AbstractAction
    {
        public OKAction()
        {
            super( "OK" );
        }

        @Override
        public void actionPerformed( final ActionEvent e )
        {
            // Disposing ends the modal wait in show, which then returns this value.
            m_buttonPressed = OK_PRESSED;

            if ( m_dialog != null )
            {
                m_dialog.dispose();
            }
        }
    }

    private class CancelAction extends AbstractAction
    {
        public CancelAction()
        {
            super( "Cancel" );
        }

        @Override
        public void actionPerformed( final ActionEvent e )
        {
            // Cancel gives the same result as closing the window, since show already set this
            // value before display.
            m_buttonPressed = CANCEL_PRESSED;
            if ( m_dialog != null )
            {
                m_dialog.dispose();
            }
        }
    }
}
