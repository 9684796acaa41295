// Stand-in for the help host's standalone help (a help server that cannot run here), written from
// its callers. Displaying a page logs the page it would show; the host refuses to display before
// it is started.
package org.eclipse.help.standalone;

import java.util.logging.Logger;

public class Help {

	private static final Logger LOGGER = Logger.getLogger(Help.class.getName());

	public static final String HOME_PAGE = "index.html";

	private boolean m_started;

	public Help(String[] options) {
	}

	public void start() {
		m_started = true;
	}

	public void shutdown() {
		m_started = false;
	}

	public void displayHelp() {
		displayHelp(HOME_PAGE);
	}

	public void displayHelp(String href) {
		if (!m_started) {
			throw new IllegalStateException("Help is not started");
		}
		LOGGER.info("Help page: " + href);
	}
}
