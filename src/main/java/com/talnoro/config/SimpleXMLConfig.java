package com.talnoro.config;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

/**
 * A config kept as plain XML, in the form {@link Properties#storeToXML} writes:
 * an {@code <entry key="...">value</entry>} element per value.
 */
public class SimpleXMLConfig implements Config {

	private final Properties m_values = new Properties();

	/**
	 * Adds the values read from the stream, replacing those of the same name.
	 */
	public void load(InputStream in) throws IOException {
		m_values.loadFromXML(in);
	}

	/**
	 * Writes every value to the stream, which is left open.
	 */
	public void saveToStream(OutputStream out) throws IOException {
		m_values.storeToXML(out, null, "UTF-8");
	}

	@Override
	public String getString(String key) {
		return m_values.getProperty(key);
	}

	@Override
	public boolean getBoolean(String key, boolean defaultValue) {
		String value = m_values.getProperty(key);
		return value == null ? defaultValue : Boolean.parseBoolean(value);
	}

	@Override
	public void set(String key, String value) {
		m_values.setProperty(key, value);
	}

	public void set(String key, boolean value) {
		m_values.setProperty(key, String.valueOf(value));
	}
}
