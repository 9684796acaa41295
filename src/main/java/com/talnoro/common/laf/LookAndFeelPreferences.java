package com.talnoro.common.laf;

import com.talnoro.preferences.WorkspacePreferences;

import java.util.ArrayList;
import java.util.function.Predicate;

import javax.swing.UIDefaults;

/**
 * Look and feel settings held in the workspace preferences.
 */
public final class LookAndFeelPreferences {

	/**
	 * The font used when the user has not chosen one.
	 */
	public static final String DEFAULT_FONT = "Dialog";

	private static final String PROPORTIONAL_FONT = "LookAndFeel.proportionalFont";
	private static final String PROPORTIONAL_FONT_SIZE = "LookAndFeel.proportionalFontSize";

	private LookAndFeelPreferences() {
	}

	public static String getProportionalFontPref() {
		return WorkspacePreferences.getInstance().getPreference(PROPORTIONAL_FONT, DEFAULT_FONT);
	}

	public static int getProportionalFontSize() {
		return Integer.parseInt(WorkspacePreferences.getInstance().getPreference(PROPORTIONAL_FONT_SIZE, "12"));
	}

	/**
	 * Copies into {@code to} the entries of {@code from} whose keys are strings the predicate accepts.
	 */
	public static void transfer(UIDefaults from, Predicate<String> predicate, UIDefaults to) {
		for (Object key : new ArrayList<Object>(from.keySet())) {
			if (key instanceof String && predicate.test((String) key)) {
				to.put(key, from.get(key));
			}
		}
	}
}
