package com.talnoro.utils.genericGUI;

import java.awt.Component;
import java.awt.KeyboardFocusManager;
import java.awt.Window;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JOptionPane;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

public final class GeneralGUIUtils {

	private GeneralGUIUtils() {
	}

	/**
	 * The image at the given classpath path, or null when there is none.
	 */
	public static ImageIcon getIcon(String path) {
		URL url = path == null ? null : GeneralGUIUtils.class.getClassLoader().getResource(path);
		return url == null ? null : new ImageIcon(url);
	}

	/**
	 * The image at the given path inside the named bundle. Without OSGi every bundle's root is the
	 * classpath root, so the path is looked up from there.
	 */
	public static ImageIcon getIcon(String bundleName, String path) {
		return getIcon(path);
	}

	/**
	 * Asks a yes/no/cancel question. Returns 0 for yes, 1 for no and 2 for cancel; closing the
	 * dialog counts as cancel.
	 */
	public static int showConfirmWithCancel(String message, String title, Component parent) {
		int option = JOptionPane.showConfirmDialog(parent, message, title, JOptionPane.YES_NO_CANCEL_OPTION);
		return option == JOptionPane.CLOSED_OPTION ? JOptionPane.CANCEL_OPTION : option;
	}

	/**
	 * Shows the options as buttons, with the icon of the given JOptionPane message type. Returns the
	 * index of the chosen option, or -1 when the dialog is closed.
	 */
	public static int showOptionDialog(String message, String title, int messageType, String[] options, Component parent) {
		return JOptionPane.showOptionDialog(parent, message, title, JOptionPane.DEFAULT_OPTION, messageType, null, options, options[0]);
	}

	public static void executeInDispatchThreadLater(Runnable runnable) {
		SwingUtilities.invokeLater(runnable);
	}

	/**
	 * The window holding the component; for null, the active window (which may be null).
	 */
	public static Window getWindowForParent(Component parent) {
		if (parent == null) {
			return KeyboardFocusManager.getCurrentKeyboardFocusManager().getActiveWindow();
		}
		return parent instanceof Window ? (Window) parent : SwingUtilities.getWindowAncestor(parent);
	}

	public static void centreOnParent(Window window, Component parent) {
		window.setLocationRelativeTo(parent);
	}

	/**
	 * Collapses the path and every expanded path below it, so that expanding it again shows only its
	 * children.
	 */
	public static void collapsePath(JTree tree, TreePath path) {
		if (tree.isExpanded(path)) {
			TreeModel model = tree.getModel();
			Object node = path.getLastPathComponent();
			for (int i = 0; i < model.getChildCount(node); i++) {
				collapsePath(tree, path.pathByAddingChild(model.getChild(node, i)));
			}
			tree.collapsePath(path);
		}
	}

	/**
	 * Expands every selected node and all the nodes below it.
	 */
	public static void expandSelectedNodes(JTree tree) {
		TreePath[] paths = tree.getSelectionPaths();
		if (paths != null) {
			for (TreePath path : paths) {
				X_expandAll(tree, path);
			}
		}
	}

	private static void X_expandAll(JTree tree, TreePath path) {
		TreeModel model = tree.getModel();
		Object node = path.getLastPathComponent();
		if (!model.isLeaf(node)) {
			tree.expandPath(path);
			for (int i = 0; i < model.getChildCount(node); i++) {
				X_expandAll(tree, path.pathByAddingChild(model.getChild(node, i)));
			}
		}
	}
}
