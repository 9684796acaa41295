package com.talnoro.utils;

public final class StringUtils {

	private StringUtils() {
	}

	public static boolean isEmptyOrNull(String s) {
		return s == null || s.isEmpty();
	}

	/**
	 * True for null, empty or whitespace-only strings.
	 */
	public static boolean isBlankOrNull(String s) {
		return s == null || s.trim().isEmpty();
	}
}
