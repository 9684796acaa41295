package com.talnoro.eclipse.help;

/**
 * Hands out the help UI and the help engine it works with.
 */
public interface HelpFactory {

	HelpUI getHelpUI();

	HelpEngine getHelpEngine();
}
