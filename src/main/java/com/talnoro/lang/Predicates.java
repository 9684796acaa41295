package com.talnoro.lang;

import java.util.function.Predicate;

public final class Predicates {

	private Predicates() {
	}

	/**
	 * True for strings that contain the given text.
	 */
	public static Predicate<String> contains(String text) {
		return s -> s.contains(text);
	}
}
