/*
 * Action that collapses the selected nodes of one Swing JTree. The constructor sets the id,
 * labels, icon and accessible name and starts enabled. run and runWithEvent both end in the same
 * collapse logic, which ignores the event.
 */
package com.talnoro.eclipse.ui.actions;

import com.talnoro.eclipse.jface.action.Action;
import com.talnoro.eclipse.jface.resource.ImageDescriptor;
import com.talnoro.eclipse.nls.GHMessages;
import com.talnoro.utils.genericGUI.GeneralGUIUtils;

import java.awt.event.ActionEvent;

import javax.swing.ImageIcon;
import javax.swing.JTree;
import javax.swing.tree.TreePath;

public class CollapseAction extends Action {
    private static final String ID = "com.talnoro.eclipse.ui.actions.collapseaction";

    public static final String ICON_PATH="com/talnoro/ghTester/images/collapseallnodes.gif";

    private final JTree m_tree;


    public CollapseAction(JTree tree) {
        m_tree = tree;
        setId(ID);
        setText(GHMessages.CollapseAction_collapse);
        setToolTipText(GHMessages.CollapseAction_collapseSelection);
        ImageIcon icon = GeneralGUIUtils.getIcon(ICON_PATH);
        setImageDescriptor(ImageDescriptor.createFromImage(icon.getImage()));
        setGuideAccessibleName("collapse"); //$NON-NLS-1$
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
        TreePath[] paths = m_tree.getSelectionPaths();
        // JTree returns null rather than an empty array when nothing is selected, so an empty
        // selection does nothing.
        if(paths != null) {

            for( TreePath path : paths ) {
                // A path of length one is the root: instead of collapsing it, each direct child is
                // collapsed, so the root stays open. For a root with three children, three paths
                // of the form root/child are collapsed; a selected deeper node is collapsed
                // itself.
                if(path.getPathCount() == 1) {
                    Object root = path.getLastPathComponent();
                    int count = m_tree.getModel().getChildCount(root);
                    for(int i = 0; i < count; i++) {
                        Object child = m_tree.getModel().getChild(root, i);
                        if( child != null ) {
                            GeneralGUIUtils.collapsePath(m_tree, path.pathByAddingChild(child));
                        }
                    }

                } else {
                    GeneralGUIUtils.collapsePath(m_tree, path);
                }
            }
        }
    }

}
