// Stand-in for the help host's context registry, written from its callers. Contexts are read from
// the classpath file help-contexts.properties, one "id=href" line each.
package org.eclipse.help;

import java.io.InputStream;
import java.util.Properties;

public final class HelpSystem {

	public static final String CONTEXTS_FILE = "help-contexts.properties";

	private HelpSystem() {
	}

	/**
	 * Returns the context with the given id, its one related topic being the href the file gives,
	 * or null when the file names no such id.
	 */
	public static IContext getContext(String contextId) {
		final String href = X_loadContexts().getProperty(contextId);
		if (href == null) {
			return null;
		}
		final IHelpResource topic = new IHelpResource() {
			@Override
			public String getHref() {
				return href;
			}
		};
		return new IContext() {
			@Override
			public IHelpResource[] getRelatedTopics() {
				return new IHelpResource[] { topic };
			}
		};
	}

	private static Properties X_loadContexts() {
		Properties contexts = new Properties();
		try (InputStream in = HelpSystem.class.getClassLoader().getResourceAsStream(CONTEXTS_FILE)) {
			if (in != null) {
				contexts.load(in);
			}
		} catch (Exception e) {
			throw new IllegalStateException("Unable to read " + CONTEXTS_FILE, e);
		}
		return contexts;
	}
}
