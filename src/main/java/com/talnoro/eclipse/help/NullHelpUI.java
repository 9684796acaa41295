package com.talnoro.eclipse.help;

/**
 * Help UI used when no help service is bound: shows nothing.
 */
public class NullHelpUI implements HelpUI {

	@Override
	public void displayHelp() {
	}

	@Override
	public void displayContext(String context) {
	}

	@Override
	public void setHelpEngine(HelpEngine helpEngine) {
	}
}
