/*
 * Wraps one extension configuration element, and each getType call builds a new
 * PerspectiveTranslator from its perspectiveTranslator attribute, with creation failures raised as
 * CoreException.
 */
package com.talnoro.eclipse.permission;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;

class PerspectiveTranslatorItem {
    private final IConfigurationElement m_element;

    public PerspectiveTranslatorItem(IConfigurationElement element) {
        m_element = element;
    }

    public PerspectiveTranslator getType() throws CoreException {
        return (PerspectiveTranslator)m_element.createExecutableExtension("perspectiveTranslator");
    }
}
