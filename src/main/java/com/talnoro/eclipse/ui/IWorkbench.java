package com.talnoro.eclipse.ui;

import com.talnoro.eclipse.ui.application.IWorkbenchPersistanceManager;
import com.talnoro.eclipse.ui.editors.IEditorRegistry;
import com.talnoro.eclipse.ui.views.IViewRegistry;

/**
 * Central access point. run blocks for the whole life of the application, and the registries and
 * the persistence manager are all reached from here.
 */
public interface IWorkbench {

	/**
	 * Adds the workbench listener to listen to significant workbench lifecycle events.
	 * @param listener the listener to be registered; must not be null
	 */
	void addWorkbenchListener(IWorkbenchListener listener);

	/**
	 * Removes the workbench listener
	 * @param listener the listener that is to be unregistered; must not be null
	 */
	void removeWorkbenchListener(IWorkbenchListener listener);

	/**
	 * Registers the given window listener with this workbench.
	 * The workbench window listener subsequently will be notified of the
	 * creation, opening and closing of workbench windows.
	 *
	 * @param listener the workbench window listener
	 */
	void addWindowListener(IWindowListener listener);

	/**
	 * De-registers the given window listener from this workbench. Has no effect
	 * if the listener is not registered.
	 *
	 * @param listener the workbench window listener
	 */
	void removeWindowListener(IWindowListener listener);

	/**
	 * Basic entry-point into the life-cycle of the Workbench it is here just starts the workbench and all its "stuff",
	 * this method will block until the application terminates
	 */
	void run();

	/**
	 * Skips the workbench's normal shutdown procedure for this life-cycle
	 * @return if the workbench will shutdown or not
	 */
	boolean close();

	IWorkbenchWindow getActiveWorkbenchWindow();

	IPerspectiveRegistry getPerspectiveRegistry();

	IViewRegistry getViewRegistry();

	IEditorRegistry getEditorRegistry();

	IWorkbenchPersistanceManager getPersistanceManager();

	/**
	 * Listeners added here get onExit, with its source and exit code, just before the application
	 * exits.
	 */
	void addLifeCycleEventListener(LifeCycleEventListener listener);

}
