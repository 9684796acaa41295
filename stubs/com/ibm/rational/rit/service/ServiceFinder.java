// Stand-in for the outside service lookup library, written from its callers: finds services
// through java.util.ServiceLoader.
package com.ibm.rational.rit.service;

import java.util.Iterator;
import java.util.ServiceLoader;

public final class ServiceFinder {

	private ServiceFinder() {
	}

	/**
	 * Returns the first provider found for the given class, null when there is none.
	 */
	public static <T> T getService(Class<T> serviceClass) {
		Iterator<T> providers = ServiceLoader.load(serviceClass).iterator();
		return providers.hasNext() ? providers.next() : null;
	}
}
