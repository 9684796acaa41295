package com.talnoro.utils;

import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.Platform;

public final class EclipseUtils {

	private EclipseUtils() {
	}

	/**
	 * The configuration elements contributed to the extension point, or an empty array when no
	 * extension registry has been set up.
	 */
	public static IConfigurationElement[] getConfigurationElementsFor(String extensionPointId) {
		IExtensionRegistry registry = Platform.getExtensionRegistry();
		if (registry == null) {
			return new IConfigurationElement[0];
		}
		return registry.getConfigurationElementsFor(extensionPointId);
	}
}
