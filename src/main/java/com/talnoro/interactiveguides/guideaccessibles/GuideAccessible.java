package com.talnoro.interactiveguides.guideaccessibles;

import com.talnoro.eclipse.jface.action.IAction;
import com.talnoro.interactiveguides.GuideContext;

import java.util.HashMap;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JTabbedPane;

/**
 * Something a guide can point at: a component, or one tab of a tabbed pane.
 */
public class GuideAccessible {

	private final JComponent m_component;
	private final int m_tabIndex;
	private IAction m_action;
	private JideCommandBarButtonNotShowningHandler m_notShowing;
	private final Map<GuideAccessibleFeature, GuideAccessibleFeatureImplementation> m_features = new HashMap<GuideAccessibleFeature, GuideAccessibleFeatureImplementation>();

	public GuideAccessible(JComponent component) {
		this(component, -1);
	}

	public GuideAccessible(JTabbedPane tabbedPane, int tabIndex) {
		this((JComponent) tabbedPane, tabIndex);
	}

	private GuideAccessible(JComponent component, int tabIndex) {
		m_component = component;
		m_tabIndex = tabIndex;
	}

	public JComponent getComponent() {
		return m_component;
	}

	/**
	 * The tab index when this is a tab of a tabbed pane, else -1.
	 */
	public int getTabIndex() {
		return m_tabIndex;
	}

	public void setAction(IAction action) {
		m_action = action;
	}

	public void setNotShowing(JideCommandBarButtonNotShowningHandler notShowing) {
		m_notShowing = notShowing;
	}

	public void addFeature(GuideAccessibleFeature feature, GuideAccessibleFeatureImplementation implementation) {
		m_features.put(feature, implementation);
	}

	public GuideAccessibleFeatureImplementation getFeature(GuideAccessibleFeature feature) {
		return m_features.get(feature);
	}

	/**
	 * Brings the component into view (through the not-showing handler, or by selecting the tab),
	 * then performs the action, if there is one.
	 */
	public void perform(GuideContext context) {
		if (!m_component.isShowing() && m_notShowing != null) {
			m_notShowing.makeShowing(m_component);
		}
		if (m_tabIndex >= 0) {
			((JTabbedPane) m_component).setSelectedIndex(m_tabIndex);
		}
		if (m_action != null) {
			m_action.perform(context);
		}
	}
}
