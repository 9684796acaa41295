/*
 * Attaches a guide id and an accessible to a Swing component as two client properties, builds
 * dotted ids, and offers a debug key that names what is under the pointer. On Ctrl+Shift+F12 the
 * dispatcher takes the last showing window in Window.getWindows() whose bounds hold the pointer.
 * It then climbs from the deepest component there through its parents, asking
 * GuideAccessibleRegistry for an id. The result is logged and shown in a tooltip popup that a
 * one-shot timer hides after three seconds.
 */
package com.talnoro.interactiveguides.guideaccessibles;

import java.awt.Component;
import java.awt.KeyEventDispatcher;
import java.awt.KeyboardFocusManager;
import java.awt.MouseInfo;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.logging.Logger;

import javax.swing.JComponent;
import javax.swing.JToolTip;
import javax.swing.Popup;
import javax.swing.PopupFactory;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

/**
 * Helpers for guide accessibles: ids, accessibles set on components, and the id finder.
 */
public final class GuideAccessibles {

	/**
	 * Prefixing the keys with the class name keeps them apart from other client properties on the
	 * same component.
	 */
	private static final String ACCESSIBLE_KEY = GuideAccessibles.class.getName() + ".accessible";
	private static final String ID_KEY = GuideAccessibles.class.getName() + ".id";
	private static final Logger LOGGER = Logger.getLogger(GuideAccessibles.class.getName());

	/**
	 * Read and set only inside the synchronized installIdFinder, so a second call adds no second
	 * dispatcher.
	 */
	private static boolean s_idFinderInstalled;

	private GuideAccessibles() {
	}

	/**
	 * Joins the non-empty parts with '.'.
	 */
	public static String createPath(String... parts) {
		StringBuilder path = new StringBuilder();
		for (String part : parts) {
			// Null and empty parts are skipped without leaving a doubled dot: createPath("guide",
			// null, "", "save") gives "guide.save", and all-empty input gives "".
			if (part == null || part.isEmpty()) {
				continue;
			}
			if (path.length() > 0) {
				path.append('.');
			}
			path.append(part);
		}
		return path.toString();
	}

	public static void setGuideAccessible(JComponent component, String id, GuideAccessible accessible) {
		component.putClientProperty(ID_KEY, id);
		component.putClientProperty(ACCESSIBLE_KEY, accessible);
	}

	public static GuideAccessible getGuideAccessible(JComponent component) {
		return (GuideAccessible) component.getClientProperty(ACCESSIBLE_KEY);
	}

	public static String getGuideAccessibleId(JComponent component) {
		return (String) component.getClientProperty(ID_KEY);
	}

	/**
	 * Installs, once, Ctrl+Shift+F12: it shows (in a popup by the pointer, and in the log) the
	 * registered id of the component under the pointer, or of its nearest parent that has one.
	 */
	public static synchronized void installIdFinder() {
		if (s_idFinderInstalled) {
			return;
		}
		s_idFinderInstalled = true;
		KeyboardFocusManager.getCurrentKeyboardFocusManager().addKeyEventDispatcher(new KeyEventDispatcher() {
			public boolean dispatchKeyEvent(KeyEvent e) {
				if (e.getID() != KeyEvent.KEY_PRESSED || e.getKeyCode() != KeyEvent.VK_F12 || !e.isControlDown() || !e.isShiftDown()) {
					return false;
				}
				X_showIdUnderPointer();
				// Returning true consumes the key event, so the focused component never receives
				// Ctrl+Shift+F12.
				return true;
			}
		});
	}

	private static void X_showIdUnderPointer() {
		Point p = MouseInfo.getPointerInfo().getLocation();
		Window[] windows = Window.getWindows();
		Window window = null;
		for (int i = windows.length - 1; i >= 0 && window == null; i--) {
			if (windows[i].isShowing() && windows[i].getBounds().contains(p)) {
				window = windows[i];
			}
		}
		if (window == null) {
			return;
		}
		Point inWindow = new Point(p);
		SwingUtilities.convertPointFromScreen(inWindow, window);
		String id = null;
		// The screen point is passed on so that, for a tabbed pane, the registry matches only the
		// tab under the pointer.
		for (Component c = SwingUtilities.getDeepestComponentAt(window, inWindow.x, inWindow.y); c != null && id == null; c = c.getParent()) {
			id = GuideAccessibleRegistry.INSTANCE.getId(c, p);
		}
		String text = id == null ? "No guide id here" : "Guide id: " + id;
		LOGGER.info(text);

		JToolTip tip = new JToolTip();
		tip.setTipText(text);
		final Popup popup = PopupFactory.getSharedInstance().getPopup(window, tip, p.x + 12, p.y + 12);
		popup.show();
		Timer timer = new Timer(3000, new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				popup.hide();
			}
		});
		// Fires once, after 3000 ms. Each key press creates its own popup and timer.
		timer.setRepeats(false);
		timer.start();
	}
}
