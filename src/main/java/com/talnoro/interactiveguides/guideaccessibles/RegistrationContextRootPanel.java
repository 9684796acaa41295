package com.talnoro.interactiveguides.guideaccessibles;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * A panel whose accessibles (its own and those set on the components inside it) are registered
 * under its root name while auto registration is on.
 */
public class RegistrationContextRootPanel extends JPanel {

	private String m_rootName;
	private final List<String> m_registeredIds = new ArrayList<String>();

	public void setRootName(String rootName) {
		m_rootName = rootName;
	}

	/**
	 * Turning it on registers the accessibles found now: the panel's own under the root name, the
	 * others under root name + their id. Turning it off removes what was registered.
	 */
	public void setAutoRegistrationEnabled(boolean enabled) {
		for (String id : m_registeredIds) {
			GuideAccessibleRegistry.INSTANCE.remove(id);
		}
		m_registeredIds.clear();
		if (enabled) {
			GuideAccessible own = GuideAccessibles.getGuideAccessible(this);
			if (own != null) {
				GuideAccessibleRegistry.INSTANCE.add(m_rootName, own);
				m_registeredIds.add(m_rootName);
			}
			X_register(this, new RegistrationContext(m_rootName, m_registeredIds));
		}
	}

	private static void X_register(Container parent, RegistrationContext context) {
		for (Component child : parent.getComponents()) {
			if (child instanceof JComponent && GuideAccessibles.getGuideAccessible((JComponent) child) != null) {
				context.register(GuideAccessibles.getGuideAccessibleId((JComponent) child), GuideAccessibles.getGuideAccessible((JComponent) child));
			}
			if (child instanceof GuideAccessibleContainer) {
				((GuideAccessibleContainer) child).registerGuideAccessibles(context);
			}
			if (child instanceof Container) {
				X_register((Container) child, context);
			}
		}
	}
}
