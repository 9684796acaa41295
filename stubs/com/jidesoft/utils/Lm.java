// Stand-in for the JIDE licence manager (commercial, not served): plain Swing, written from this project's callers.
package com.jidesoft.utils;

import java.util.logging.Logger;

/**
 * The licence check stays in force: this stand-in accepts no key, so it only logs that the licence
 * was not verified. No stand-in component depends on it.
 */
public final class Lm {

	private Lm() {
	}

	public static void verifyLicense(String companyName, String projectName, String licenseKey) {
		Logger.getLogger(Lm.class.getName()).warning("Licence not verified: this stand-in accepts no key.");
	}
}
