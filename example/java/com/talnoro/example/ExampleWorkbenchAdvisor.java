/*
 * Supplies the workbench's settings and shared objects: the starting perspective, a file-system
 * persistence manager rooted in the profile's workbench folder, a window advisor per window, and
 * one page input. The constructor binds one help system to the first HelpFactory service found.
 * Every window advisor receives that same help system, and postShutdown shuts it down.
 */
package com.talnoro.example;

import com.talnoro.eclipse.help.HelpFactory;
import com.talnoro.eclipse.ui.application.FileSystemWorkbenchPersistanceManager;
import com.talnoro.eclipse.ui.application.IWorkbenchPersistanceManager;
import com.talnoro.eclipse.ui.application.IWorkbenchWindowConfigurer;
import com.talnoro.eclipse.ui.application.LayoutRootDirectoryStrategy;
import com.talnoro.eclipse.ui.application.WorkbenchAdvisor;
import com.talnoro.eclipse.ui.application.WorkbenchWindowAdvisor;
import com.talnoro.eclipse.ui.help.IWorkbenchHelpSystem;
import com.talnoro.eclipse.ui.internal.help.HelpFrameworkFactory;
import com.talnoro.eclipse.ui.internal.help.WorkbenchHelpSystem;
import com.talnoro.utils.GeneralUtils;

import java.io.File;
import java.util.ServiceLoader;
import java.util.function.Consumer;

import org.eclipse.core.runtime.IAdaptable;

/**
 * Keeps the workbench state under the profile folder, opens the editing perspective first and
 * binds the help system to the help factory named in META-INF/services.
 */
public class ExampleWorkbenchAdvisor extends WorkbenchAdvisor {

	/**
	 * One instance is returned for every default page input request, so closing listeners
	 * registered through it persist between calls.
	 */
	private final ExamplePageInput m_pageInput = new ExamplePageInput();
	private final IWorkbenchHelpSystem m_helpSystem = new WorkbenchHelpSystem();

	public ExampleWorkbenchAdvisor() {
		// Binds the help factory named in META-INF/services, as a service framework would.
		HelpFrameworkFactory helpFactory = new HelpFrameworkFactory();
		// Only the first listed provider is used. If none is found, no service is set on the
		// factory before the engine and UI are read.
		ServiceLoader.load(HelpFactory.class).findFirst().ifPresent(new Consumer<HelpFactory>() {
			@Override
			public void accept(HelpFactory service) {
				helpFactory.setService(service);
			}
		});
		m_helpSystem.setHelpEngine(helpFactory.getHelpEngine());
		m_helpSystem.setHelpUI(helpFactory.getHelpUI());
	}

	@Override
	public String getInitialWindowPerspectiveId() {
		return EditingPerspective.ID;
	}

	@Override
	public IWorkbenchPersistanceManager createPersistanceManager() {
		// The persistence manager and its layout strategy both use this folder as their root.
		File root = new File(GeneralUtils.getProfilePath(), "workbench");
		FileSystemWorkbenchPersistanceManager manager = new FileSystemWorkbenchPersistanceManager(root);
		manager.registerRootDirectoryStrategy(new LayoutRootDirectoryStrategy(root));
		return manager;
	}

	@Override
	public WorkbenchWindowAdvisor createWorkbenchWindowAdvisor(IWorkbenchWindowConfigurer windowConfigurer) {
		// Each window advisor gets the same help system, so every window uses one engine and one
		// UI.
		return new ExampleWindowAdvisor(windowConfigurer, m_helpSystem);
	}

	@Override
	public IAdaptable getDefaultPageInput() {
		return m_pageInput;
	}

	@Override
	public void postShutdown() {
		// Runs after the workbench has shut down and releases the help system built in the
		// constructor.
		m_helpSystem.shutdown();
	}

	public IWorkbenchHelpSystem getHelpSystem() {
		return m_helpSystem;
	}
}
