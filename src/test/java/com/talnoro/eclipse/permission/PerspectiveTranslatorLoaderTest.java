/*
 * Checks that loading the perspective translators after the example application is set up fills
 * the registry so lookups work both ways, from perspective id to permission type id and back, with
 * unknown ids giving null. It also checks that the extension list is read once and kept, and that
 * registering a translator the registry already holds leaves the held count unchanged.
 */
package com.talnoro.eclipse.permission;

import com.talnoro.example.BrowsingPerspective;
import com.talnoro.example.EditingPerspective;
import com.talnoro.example.ExampleApplication;

import java.util.List;
import java.util.Set;

import org.junit.BeforeClass;
import org.junit.Test;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

public class PerspectiveTranslatorLoaderTest {

	@BeforeClass
	public static void setUp() throws Exception {
		// Both tests rely on this order, which runs once for the class: the example is set up
		// first, then the translators are loaded.
		ExampleApplication.setUp();
		PerspectiveTranslatorLoader.load();
	}

	@Test
	public void loadsTheExampleTranslatorsForBothPerspectives() {
		PerspectiveTranslatorRegistry registry = PerspectiveTranslatorRegistry.getInstance();
		assertEquals("com.talnoro.example.browsing", registry.getTranslatorForPerspectiveId(BrowsingPerspective.ID).getPermissionTypeId());
		assertEquals(EditingPerspective.ID, registry.getTranslatorForPermissionTypeId("com.talnoro.example.editing").getPerspectiveId());
		assertNull(registry.getTranslatorForPerspectiveId("com.talnoro.example.none"));
		assertNull(registry.getTranslatorForPermissionTypeId("com.talnoro.example.none"));
	}

	@Test
	public void extensionsAreReadOnceAndATranslatorIsHeldOnce() {
		List<PerspectiveTranslatorItem> items = PerspectiveTranslatorItemRegistry.getExtensions();
		// A second call returns the very same list instance, so the extensions are read once and
		// the list is cached.
		assertSame(items, PerspectiveTranslatorItemRegistry.getExtensions());
		assertEquals(2, items.size());

		Set<PerspectiveTranslator> translators = PerspectiveTranslatorRegistry.getInstance().getTranslators();
		int held = translators.size();
		// Registers a translator taken from the registry's own set; the count read before must not
		// grow.
		PerspectiveTranslatorRegistry.getInstance().register(translators.iterator().next());
		assertEquals(held, translators.size());
	}
}
