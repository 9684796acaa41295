/*
 * Declares an application's start and stop calls and its integer exit codes.
 */
package com.talnoro.eclipse.equinox.app;

public interface IApplication 
{

	int EXIT_OK = 0;
	int EXIT_RESTART = 23;
	int EXIT_RELAUNCH = 24;

	Object start(String[] args) throws Exception;
	void stop();

}
