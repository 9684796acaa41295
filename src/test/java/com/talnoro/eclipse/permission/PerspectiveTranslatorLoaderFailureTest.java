/*
 * Checks that PerspectiveTranslatorLoader skips a translator whose class cannot be made and still
 * registers the others. The test builds an in-memory extension registry from the project's
 * plugin.xml and a test contribution, makes it the default registry, and then loads.
 */
package com.talnoro.eclipse.permission;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import org.eclipse.core.runtime.ContributorFactorySimple;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.RegistryFactory;
import org.eclipse.core.runtime.spi.IRegistryProvider;
import org.eclipse.core.runtime.spi.RegistryStrategy;
import org.junit.Test;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class PerspectiveTranslatorLoaderFailureTest {

	@Test
	public void aTranslatorThatCannotBeMadeIsSkippedAndTheRestLoad() throws Exception {
		Object token = new Object();
		// The same token serves as master and user token, so the later addContribution calls carry
		// the key the registry expects. Passing no storage locations keeps the registry in memory
		// only.
		IExtensionRegistry registry = RegistryFactory.createRegistry(new RegistryStrategy(null, null), token, token);
		// The project's plugin.xml is added first so that the perspectiveTranslators extension
		// point exists for the test contribution.
		registry.addContribution(getClass().getClassLoader().getResourceAsStream("plugin.xml"),
				ContributorFactorySimple.createContributor("com.talnoro.eclipse"), false, "plugin.xml", null, token);
		// The first translator names a class the loader cannot make, and the second names a
		// working translator.
		String xml = "<plugin><extension point=\"com.talnoro.eclipse.perspectiveTranslators\">"
				+ "<perspectiveTranslator perspectiveTranslator=\"com.talnoro.example.Missing\" perspectiveId=\"p.bad\" permissionTypeId=\"bad\"/>"
				+ "<perspectiveTranslator perspectiveTranslator=\"com.talnoro.example.ExamplePerspectiveTranslator\" perspectiveId=\"p.good\" permissionTypeId=\"good\"/>"
				+ "</extension></plugin>";
		registry.addContribution(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)),
				ContributorFactorySimple.createContributor("com.talnoro.test"), false, "test", null, token);
		// Installing the provider makes this registry the default one that the loader reads from.
		RegistryFactory.setDefaultRegistryProvider(new IRegistryProvider() {
			public IExtensionRegistry getRegistry() {
				return registry;
			}
		});

		PerspectiveTranslatorLoader.load();
		assertEquals("good", PerspectiveTranslatorRegistry.getInstance().getTranslatorForPerspectiveId("p.good").getPermissionTypeId());
		// The failed translator leaves no entry for its perspective id.
		assertNull(PerspectiveTranslatorRegistry.getInstance().getTranslatorForPerspectiveId("p.bad"));
	}
}
