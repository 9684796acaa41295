package com.talnoro.eclipse.ui;

public interface IWorkbenchListener {

	/**
	 * 
	 * @param workbench the workbench that is shutting down
	 * @return true if the workbench is permitted to shutdown (normally this can be ignored), this method can be used however
	 * to stop the shutdown of the workbench regardless of any other operating condition
	 */
	boolean preShutdown(IWorkbench workbench);

	/**
	 * Unlike preShutdown, this returns nothing and so cannot stop the shutdown.
	 */
	void postShutdown(IWorkbench workbench);

}
