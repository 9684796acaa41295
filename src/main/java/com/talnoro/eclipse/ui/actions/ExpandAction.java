/*
 * Action that expands the selected nodes of one Swing JTree, set up the same way as the collapse
 * action: id, localized text and tooltip, an icon loaded from the class path, an accessible name,
 * and enabled from the start.
 */
package com.talnoro.eclipse.ui.actions;

import com.talnoro.eclipse.jface.action.Action;
import com.talnoro.eclipse.jface.resource.ImageDescriptor;
import com.talnoro.eclipse.nls.GHMessages;
import com.talnoro.utils.genericGUI.GeneralGUIUtils;

import java.awt.event.ActionEvent;

import javax.swing.ImageIcon;
import javax.swing.JTree;

public class ExpandAction extends Action {

    private final JTree m_tree;
    private static final String ID = "com.talnoro.eclipse.ui.actions.expandaction";
    public static final String ICON_PATH="com/talnoro/ghTester/images/expandallnodes.gif";


    public ExpandAction(JTree tree) {
        m_tree = tree;
        setId(ID);
        setText(GHMessages.ExpandAction_expand);
        setToolTipText(GHMessages.ExpandAction_expandSelection);
        ImageIcon icon = GeneralGUIUtils.getIcon(ICON_PATH);
        setImageDescriptor(ImageDescriptor.createFromImage(icon.getImage()));
        setGuideAccessibleName("expand"); //$NON-NLS-1$
        setEnabled(true);
    }

    @Override
    public int getStyle() {
        return 1; // push button style
    }

    @Override
    public void run() {
        runWithEvent(null);
    }

    @Override
    public void runWithEvent(ActionEvent event) {
        // All selection handling is left to GeneralGUIUtils.expandSelectedNodes; the event, which
        // is null when called through run, is not used.
        GeneralGUIUtils.expandSelectedNodes(m_tree);
    }

}
