/*
 * Contract for a help display that shows general help or a given context, with its engine injected
 * by setter.
 */
package com.talnoro.eclipse.help;

public interface HelpUI {
	
	void displayHelp();
	
	void displayContext(String context);
	
	void setHelpEngine(HelpEngine helpEngine);
}
