package com.talnoro.eclipse.nls;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.TreeSet;

import org.junit.Test;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class GHMessagesTest {

	/**
	 * Every message field is loaded from the bundle, which has no key without a field; the error
	 * messages named in the ids bundle start with their id.
	 */
	@Test
	public void everyMessageIsLoadedAndErrorsCarryTheirIds() throws Exception {
		ResourceBundle ids = ResourceBundle.getBundle("com.talnoro.eclipse.nls.GHMessageIdentifiers");
		Set<String> fields = new TreeSet<String>();
		for (Field field : GHMessages.class.getFields()) {
			if (Modifier.isStatic(field.getModifiers()) && field.getType() == String.class) {
				String message = (String) field.get(null);
				fields.add(field.getName());
				assertFalse(field.getName(), message == null || message.isBlank() || message.contains("NLS missing message"));
				String id = ids.containsKey(field.getName()) ? ids.getString(field.getName()) : null;
				assertEquals(field.getName(), id != null, message.matches("[A-Z]{2}\\d{4}E: .*"));
				assertTrue(field.getName(), id == null || message.startsWith(id + ": "));
			}
		}
		assertEquals(new TreeSet<String>(ResourceBundle.getBundle("com.talnoro.eclipse.nls.GHMessages").keySet()), fields);
	}
}
