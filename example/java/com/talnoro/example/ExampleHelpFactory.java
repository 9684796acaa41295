/*
 * Supplies one help engine and one help UI, both built over the same standalone Help instance. The
 * constructor hands the engine to the UI, so both getters return a pair that is already wired
 * together.
 */
package com.talnoro.example;

import com.talnoro.eclipse.help.HelpEngine;
import com.talnoro.eclipse.help.HelpFactory;
import com.talnoro.eclipse.help.HelpUI;
import com.talnoro.eclipse.ui.internal.help.EclipseHelpEngine;
import com.talnoro.eclipse.ui.internal.help.EclipseHelpUI;

import org.eclipse.help.standalone.Help;

/**
 * The help factory bound through META-INF/services: one help engine and UI over one help host.
 */
public class ExampleHelpFactory implements HelpFactory {

	/**
	 * Built with no arguments, and both the engine and the UI wrap this one instance.
	 */
	private final Help m_help = new Help(new String[0]);
	private final HelpEngine m_helpEngine = new EclipseHelpEngine(m_help);
	private final HelpUI m_helpUI = new EclipseHelpUI(m_help);

	public ExampleHelpFactory() {
		m_helpUI.setHelpEngine(m_helpEngine);
	}

	@Override
	public HelpUI getHelpUI() {
		return m_helpUI;
	}

	@Override
	public HelpEngine getHelpEngine() {
		return m_helpEngine;
	}
}
