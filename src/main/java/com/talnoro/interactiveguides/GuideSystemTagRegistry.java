package com.talnoro.interactiveguides;

import com.talnoro.lang.Provider;

import java.util.HashMap;
import java.util.Map;

/**
 * Providers of the values of guide system tags, by tag.
 */
public final class GuideSystemTagRegistry {

	private static final Map<String, Provider<String>> s_providers = new HashMap<String, Provider<String>>();

	private GuideSystemTagRegistry() {
	}

	/**
	 * Registering a second provider for a tag replaces the first.
	 */
	public static synchronized void register(String tag, Provider<String> provider) {
		s_providers.put(tag, provider);
	}
}
