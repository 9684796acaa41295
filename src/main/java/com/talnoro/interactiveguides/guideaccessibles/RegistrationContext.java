package com.talnoro.interactiveguides.guideaccessibles;

import java.util.List;

/**
 * Registers accessibles under a path. The ids it registers are recorded in the given list, when
 * there is one, so they can be removed later.
 */
public class RegistrationContext {

	private final String m_path;
	private final List<String> m_registeredIds;

	public RegistrationContext(String path, List<String> registeredIds) {
		m_path = path;
		m_registeredIds = registeredIds;
	}

	public void register(String id, GuideAccessible accessible) {
		String fullId = GuideAccessibles.createPath(m_path, id);
		GuideAccessibleRegistry.INSTANCE.add(fullId, accessible);
		if (m_registeredIds != null) {
			m_registeredIds.add(fullId);
		}
	}
}
