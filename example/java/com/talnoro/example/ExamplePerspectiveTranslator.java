package com.talnoro.example;

import com.talnoro.eclipse.permission.PerspectiveTranslator;

import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExecutableExtension;

/**
 * Translates a perspective to the permission type needed to enter it; both ids are read from
 * the contributing element's perspectiveId and permissionTypeId attributes.
 */
public class ExamplePerspectiveTranslator implements PerspectiveTranslator, IExecutableExtension {

	private String m_perspectiveId;
	private String m_permissionTypeId;

	@Override
	public void setInitializationData(IConfigurationElement config, String propertyName, Object data) {
		m_perspectiveId = config.getAttribute("perspectiveId");
		m_permissionTypeId = config.getAttribute("permissionTypeId");
	}

	@Override
	public String getPerspectiveId() {
		return m_perspectiveId;
	}

	@Override
	public String getPermissionTypeId() {
		return m_permissionTypeId;
	}
}
