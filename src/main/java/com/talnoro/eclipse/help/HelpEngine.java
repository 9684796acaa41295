/*
 * Contract for a help backend that is started, shut down, and maps a topic string to a help URL.
 */
package com.talnoro.eclipse.help;

public interface HelpEngine {
	void start() throws Exception;
	
	void shutdown() throws Exception;

	String getHelpURLFrom(String topLevelHelp);

}
