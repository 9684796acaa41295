package com.talnoro.utils;

import java.io.Closeable;
import java.io.IOException;

public final class StreamUtils {

	private StreamUtils() {
	}

	/**
	 * Closes the stream if it is not null; a failure to close is ignored.
	 */
	public static void closeQuietly(Closeable closeable) {
		if (closeable != null) {
			try {
				closeable.close();
			} catch (IOException e) {
				// ignore
			}
		}
	}
}
