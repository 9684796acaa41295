/*
 * Starts the example. setUp builds an extension registry from two plugin.xml resources and copies
 * its perspectives and views into the static registries. main then creates and runs the workbench
 * on the Swing event thread. The main thread waits on a one-slot queue, which the workbench's exit
 * listener fills, and exits the process with that code.
 */
package com.talnoro.example;

import com.talnoro.eclipse.ui.IEditorPart;
import com.talnoro.eclipse.ui.IWorkbench;
import com.talnoro.eclipse.ui.LifeCycleEventListener;
import com.talnoro.eclipse.ui.PlatformUI;
import com.talnoro.eclipse.ui.internal.registry.EditorRegistry;
import com.talnoro.eclipse.ui.internal.registry.PerspectiveDescriptor;
import com.talnoro.eclipse.ui.internal.registry.PerspectiveRegistry;
import com.talnoro.eclipse.ui.internal.registry.ViewDescriptor;
import com.talnoro.eclipse.ui.internal.registry.ViewRegistry;
import com.talnoro.lang.Provider;

import java.io.InputStream;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;

import javax.swing.SwingUtilities;

import org.eclipse.core.runtime.ContributorFactorySimple;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.RegistryFactory;
import org.eclipse.core.runtime.spi.IRegistryProvider;
import org.eclipse.core.runtime.spi.RegistryStrategy;

/**
 * Starts the example workbench and exits with the code the workbench closes with.
 */
public class ExampleApplication {

	public static final String PLUGIN_ID = "com.talnoro.example";
	public static final String LIBRARY_PLUGIN_ID = "com.talnoro.eclipse";

	public static void main(String[] args) throws Exception {
		setUp();
		// Has capacity one, and the main thread blocks in take until onExit puts the code.
		final BlockingQueue<Integer> exitCode = new ArrayBlockingQueue<Integer>(1);
		// The workbench is created, listened to and run on the event thread, while the main thread
		// waits here for this block to return.
		SwingUtilities.invokeAndWait(new Runnable() {
			@Override
			public void run() {
				PlatformUI.initialiseLookAndFeel();
				IWorkbench workbench = PlatformUI.createWorkbench(new ExampleWorkbenchAdvisor());
				workbench.addLifeCycleEventListener(new LifeCycleEventListener() {
					@Override
					public void onExit(Object source, int code) {
						exitCode.add(code);
					}
				});
				workbench.run();
			}
		});
		// Blocks until the workbench reports its exit code, so the process ends with the code the
		// workbench closed with.
		System.exit(exitCode.take());
	}

	/**
	 * Builds the extension registry from the library's plugin.xml and the example's own, then fills
	 * the perspective, view and editor registries the workbench reads. Call once, before the
	 * workbench is created.
	 */
	public static void setUp() throws Exception {
		// The same object is used as both registry tokens and is passed to every addContribution
		// call.
		Object token = new Object();
		IExtensionRegistry registry = RegistryFactory.createRegistry(new RegistryStrategy(null, null), token, token);
		// The library's contribution goes in before the example's, both read from the class path.
		X_addContribution(registry, LIBRARY_PLUGIN_ID, "plugin.xml", token);
		X_addContribution(registry, PLUGIN_ID, "com/talnoro/example/plugin.xml", token);
		// Makes this registry the default, so code that asks RegistryFactory for the registry gets
		// this one.
		RegistryFactory.setDefaultRegistryProvider(new IRegistryProvider() {
			@Override
			public IExtensionRegistry getRegistry() {
				return registry;
			}
		});

		// Each perspective element becomes a descriptor mapped to its showEditorArea flag.
		// Boolean.valueOf is true only for "true" in any letter case, so a missing attribute
		// counts as false.
		for (IConfigurationElement element : registry.getConfigurationElementsFor(PLUGIN_ID + ".perspectives")) {
			PerspectiveRegistry.s_descriptorList.put(new PerspectiveDescriptor(element.getAttribute("id"), element),
					Boolean.valueOf(element.getAttribute("showEditorArea")));
		}
		for (IConfigurationElement element : registry.getConfigurationElementsFor(PLUGIN_ID + ".views")) {
			ViewRegistry.s_viewDescriptorList.add(new ViewDescriptor(element.getAttribute("id"), element));
		}
		// Every editor request gets a new TextEditor, whatever the input.
		EditorRegistry.provider = new Provider<IEditorPart>() {
			@Override
			public IEditorPart get() {
				return new TextEditor();
			}
		};
	}

	private static void X_addContribution(IExtensionRegistry registry, String pluginId, String path, Object token) throws Exception {
		// The stream is closed once the registry has read the contribution.
		try (InputStream in = ExampleApplication.class.getClassLoader().getResourceAsStream(path)) {
			registry.addContribution(in, ContributorFactorySimple.createContributor(pluginId), false, path, null, token);
		}
	}
}
