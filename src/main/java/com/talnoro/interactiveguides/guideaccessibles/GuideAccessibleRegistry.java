package com.talnoro.interactiveguides.guideaccessibles;

import java.awt.Component;
import java.awt.Point;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

/**
 * The accessibles guides can reach, by id.
 */
public final class GuideAccessibleRegistry {

	public static final GuideAccessibleRegistry INSTANCE = new GuideAccessibleRegistry();

	private final Map<String, GuideAccessible> m_accessibles = new LinkedHashMap<String, GuideAccessible>();

	private GuideAccessibleRegistry() {
	}

	/**
	 * Adding under an id already held replaces the earlier accessible.
	 */
	public synchronized void add(String id, GuideAccessible accessible) {
		m_accessibles.put(id, accessible);
	}

	public synchronized void remove(String id) {
		m_accessibles.remove(id);
	}

	/**
	 * The id of an accessible for the component; for a tab, the tab must be the one at the given
	 * screen point. Null when there is none.
	 */
	public synchronized String getId(Component component, Point screenPoint) {
		for (Map.Entry<String, GuideAccessible> entry : m_accessibles.entrySet()) {
			GuideAccessible accessible = entry.getValue();
			if (accessible.getComponent() != component) {
				continue;
			}
			if (accessible.getTabIndex() < 0 || accessible.getTabIndex() == X_tabAt((JTabbedPane) component, screenPoint)) {
				return entry.getKey();
			}
		}
		return null;
	}

	private static int X_tabAt(JTabbedPane tabbedPane, Point screenPoint) {
		Point p = new Point(screenPoint);
		SwingUtilities.convertPointFromScreen(p, tabbedPane);
		return tabbedPane.indexAtLocation(p.x, p.y);
	}
}
