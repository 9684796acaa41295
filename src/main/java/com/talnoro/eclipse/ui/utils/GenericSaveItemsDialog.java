package com.talnoro.eclipse.ui.utils;

import com.talnoro.eclipse.nls.GHMessages;
import com.talnoro.utils.genericGUI.BannerPanel;
import com.talnoro.utils.genericGUI.GeneralGUIUtils;
import com.talnoro.utils.genericGUI.ImageRegistry;
import com.talnoro.utils.genericGUI.SharedImages;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Window;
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
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;
import javax.swing.ListCellRenderer;

/**
 * General dialog to allow a user to select one or more items from a list.
 * 
 */
public class GenericSaveItemsDialog<T> {

	private final ItemNameGetter<T> nameGetter;
	private final BannerPanel bannerPanel;
	private final JDialog dialog;
	private final JButton selectAllButton = new JButton(GHMessages.GenericSaveItemsDialog_selectAll);
	private final JButton deselectAllButton = new JButton(GHMessages.GenericSaveItemsDialog_clearAll);
	private final OkAction okAction = new OkAction();
	private final JList saveableSwingList;
	private final DefaultListModel listModel;
	/**
	 * Set to true by show() and cleared only by OkAction; stays false if the dialog is never
	 * shown.
	 */
	private boolean wasCancelled;
	
	/**
	 * Constructs the dialog but does not actually show it. Client must call {@link #show()}.
	 * 
	 * @param items  
	 *            the items to present to the user
	 * @param frameTitle
	 *             the frame title for the dialog
	 * @param bannerTitle 
	 *            the title displayed in the banner at the top of the panel
	 * @param bannerText
	 *            the text displayed in the banner at the top of the panel
	 * @param nameGetter
	 *            used to obtain the name for each item to display in the dialog's
	 *            list of selectable items
     * @param parent
     *            the parent window
	 */
    public GenericSaveItemsDialog(List<T> items, String frameTitle, String bannerTitle, String bannerText, ItemNameGetter<T> nameGetter, Window parent) {
		this.nameGetter = nameGetter;
		this.bannerPanel = new BannerPanel.BannerBuilder()
			.title(bannerTitle)
			.text(bannerText)
			.icon(ImageRegistry.getImage(SharedImages.SAVE))
			.build();
		
		// Order matters: the list needs listModel, and buildDialog reads the saveableSwingList
		// field, so both must be assigned before it runs.
		this.listModel = buildListModel(items);
		this.saveableSwingList = buildSaveableSwingList(items, listModel);
        this.dialog = buildDialog(items, frameTitle, parent);
	}
	
	/**
	 * Displays the dialog if it contains at least one item to which the user can apply a selection.
	 */
	public void show() {
		// With no items the dialog is skipped and wasCancelled keeps its earlier value, false if
		// never shown.
		if (!listModel.isEmpty()) {
			// Assume cancellation until OK is chosen; Cancel or closing the window leaves it true.
			// The modal setVisible blocks until the dialog is disposed.
			wasCancelled = true;
			dialog.setVisible(true);
		}
	}
	
	/**
     * Indicates whether the dialog was cancelled by the user.
     * 
	 * @return {@code true} if the dialog was cancelled, {@code false} otherwise
	 */
    public boolean wasCancelled() {
		return wasCancelled; 
	}
	
	/**
     * Returns the list of selected items that should be saved by the application or an empty list.
     * 
	 * @return the list of selected (i.e. to be saved) items
	 */
	public List<T> getItemsToSave() {
		// Selections are returned even after a cancel, so callers check wasCancelled() first.
		// Items come back in the order they were given.
		List<T> items = new ArrayList<T>();
		
		if (listModel != null) {
			for (Enumeration<?> e = listModel.elements(); e.hasMoreElements(); ) {
				ListItem item = (ListItem) e.nextElement();
				if (item.isSelected()) {
					items.add(item.getSaveableResource());
				}
			}
			
			return (items);
		}
		else {
			return (items);
		}
	}
	
	private JDialog buildDialog(List<T> resources, String frameTitle, Window parent) {
	    JDialog dialog = new JDialog(parent);
        dialog.getContentPane().setLayout(new BorderLayout());
		dialog.setTitle(frameTitle);
        dialog.setModal(true);

		dialog.setSize(350, 425);
		dialog.setResizable(false);
		
		final JPanel mainPanel = new JPanel(new BorderLayout());
		final JPanel centerPanel = new JPanel(new BorderLayout());
		final JPanel bottomPanel = new JPanel(new BorderLayout());
		final JPanel listPanel = new JPanel(new BorderLayout());
		final JPanel buttonPanel1 = new JPanel(new BorderLayout());
		final JPanel buttonPanel2 = new JPanel(new BorderLayout());
		
		mainPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		centerPanel.setBorder(BorderFactory.createEmptyBorder(3, 3, 0, 3));
		buttonPanel1.setBorder(BorderFactory.createEmptyBorder(3, 0, 0, 0));
		
		listPanel.add(new JScrollPane(saveableSwingList), BorderLayout.CENTER);
		buttonPanel1.add(getSelectionButtonComponent(), BorderLayout.WEST);
		buttonPanel2.add(getOkCancelButtonComponent(), BorderLayout.EAST);
		centerPanel.add(listPanel, BorderLayout.CENTER);
		centerPanel.add(buttonPanel1, BorderLayout.SOUTH);
		bottomPanel.add(buttonPanel2, BorderLayout.SOUTH);
		mainPanel.add(centerPanel, BorderLayout.CENTER);
		mainPanel.add(bottomPanel, BorderLayout.SOUTH);

		dialog.getContentPane().add(bannerPanel, BorderLayout.NORTH);
		dialog.getContentPane().add(mainPanel, BorderLayout.CENTER);
		
		// Enter and the select buttons are wired here, after the panels exist.
		setupActions(mainPanel);
		
		dialog.pack();
		// Centred after pack(), so the dialog's final size is used.
		GeneralGUIUtils.centreOnParent(dialog, parent);
		
		return (dialog);
	}
	
	private JList buildSaveableSwingList(List<T> resources, final DefaultListModel listModel) {
		final JList list = new JList();
		
		list.setCellRenderer(new CheckListRenderer());
		list.setModel(listModel);
		// A press toggles the item under the pointer regardless of the list's own selection; the
		// repaint is needed because changing a ListItem fires no model event.
		list.addMouseListener(new MouseAdapter() {
			@Override
			public void mousePressed(MouseEvent e) {
				int index = list.locationToIndex(e.getPoint());
				
				if (index != -1) {
					ListItem item = (ListItem) listModel.get(index);

					item.setSelected(!item.isSelected());
				}

				list.repaint();
			}
		});
		
		return (list);
	}
	
	private DefaultListModel buildListModel(List<T> items) {
		DefaultListModel model = new DefaultListModel();
		
		if (items != null) {
			for (T item : items) {
				model.addElement(new ListItem(item));
			}
			
			return (model);
		}
		else {
			return (model);
		}
	}
	
	private void setupActions(final JPanel mainPanel) {
		// Enter runs the same OkAction as the OK button, so it also clears wasCancelled.
		mainPanel.getActionMap().put("ENTER", okAction);
		mainPanel.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "ENTER");
		
		selectAllButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent ae) {
				// Checks every item; the repaint below is needed because the model reports no
				// change.
				for (Enumeration<?> e = listModel.elements(); e.hasMoreElements();) {
					ListItem item = (ListItem) e.nextElement();
					
					item.setSelected(true);
				}
				
				saveableSwingList.repaint();
			}
		});
		
		deselectAllButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent ae) {
				for (Enumeration<?> e = listModel.elements(); e.hasMoreElements();) {
					ListItem item = (ListItem) e.nextElement();
					
					item.setSelected(false);
				}
				
				saveableSwingList.repaint();
			}
		});
	}
	
	private JComponent getOkCancelButtonComponent() {
		final JButton cancelButton = new JButton(GHMessages.GenericSaveItemsDialog_cancel);
		
		cancelButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Closing here leaves wasCancelled true.
				dialog.dispose();
			}
		});

		JPanel buttonPanel = new JPanel();
		buttonPanel.add(new JButton(okAction));
		buttonPanel.add(cancelButton);
		
		return (buttonPanel);
	}
	
	private JComponent getSelectionButtonComponent() {
		JPanel buttonPanel = new JPanel();
	    buttonPanel.add(selectAllButton);
		buttonPanel.add(deselectAllButton);
		
		return (buttonPanel);
	}
	
	
	/**
	 * Used to get the name for each item to present in the dialogs list of selectable items.
	 */
	public static interface ItemNameGetter<T> {
		String get(T item);
	}
	
	private class OkAction extends AbstractAction {
		public OkAction() {
			super(GHMessages.GenericSaveItemsDialog_ok);
		}

		@Override
		public void actionPerformed(ActionEvent e) {
		    // OK and Enter are the only paths that clear the flag.
		    wasCancelled = false;
			dialog.dispose();
		}
	}
	
	private class ListItem {
		private final T saveableItem;
		private boolean save;
		
		public ListItem(T saveable) {
			this.saveableItem = saveable;
			// Every item starts checked, so by default all of them are saved.
			this.save = true;
		}
		
		public T getSaveableResource() {
			return (saveableItem);
		}
		
		public boolean isSelected() {
			return (save);
		}
		
		public void setSelected(boolean selected) {
			this.save = selected;
		}
	}

	/**
	 * One checkbox draws every cell, so each call must set all the state it shows. The tick
	 * reflects ListItem.save, not the list's selection highlight.
	 */
	private class CheckListRenderer extends JCheckBox implements ListCellRenderer {
		@Override
		public Component getListCellRendererComponent(
				JList list, 
				Object value, 
				int index, 
				boolean isSelected,
				boolean hasFocus) {
			
			setComponentOrientation(list.getComponentOrientation());
			setBackground(list.getBackground());
			setForeground(list.getForeground());
			
			ListItem listItem = (ListItem) value;
			
			// The label comes from nameGetter and is fetched again on every repaint.
			setText(nameGetter.get(listItem.getSaveableResource()));
			setEnabled(list.isEnabled());
			setSelected(listItem.isSelected());
			setFont(list.getFont());

			return (this);
		}
	}
}
