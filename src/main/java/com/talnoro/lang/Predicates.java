package com.talnoro.lang;

import java.util.function.Predicate;

public final class Predicates {

	private Predicates() {
	}

	/**
	 * True for strings that contain the given text.
	 */
	public static Predicate<String> contains(String text) {
		return new Predicate<String>() {
			public boolean test(String s) {
				return s.contains(text);
			}
		};
	}
}
