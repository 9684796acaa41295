package com.talnoro.eclipse.help;

/**
 * Help engine used when no help service is bound: starts nothing and knows no contexts.
 */
public class NullHelpEngine implements HelpEngine {

	@Override
	public void start() {
	}

	@Override
	public void shutdown() {
	}

	@Override
	public String getHelpURLFrom(String topLevelHelp) {
		return null;
	}
}
