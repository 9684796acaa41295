package com.talnoro.config;

/**
 * Named values a part saves its state in and reads it back from.
 */
public interface Config {

	/**
	 * The value stored under the key, or null when there is none.
	 */
	String getString(String key);

	/**
	 * The value stored under the key, or the default when there is none.
	 */
	boolean getBoolean(String key, boolean defaultValue);

	void set(String key, String value);
}
