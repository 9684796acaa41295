package com.talnoro.common;

import java.lang.reflect.Field;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Puts message ids in front of messages: for each key of the ids bundle, the static String field of
 * that name becomes "id: message".
 */
public final class GHMessageIdDecorator {

	private GHMessageIdDecorator() {
	}

	public static void decorate(String idsBundleName, Class<?> messagesClass) {
		ResourceBundle ids = ResourceBundle.getBundle(idsBundleName, Locale.getDefault(), messagesClass.getClassLoader());
		for (String key : ids.keySet()) {
			try {
				Field field = messagesClass.getField(key);
				field.set(null, ids.getString(key) + ": " + field.get(null));
			} catch (ReflectiveOperationException e) {
				Logger.getLogger(GHMessageIdDecorator.class.getName()).log(Level.WARNING, "No message for id key " + key, e);
			}
		}
	}
}
