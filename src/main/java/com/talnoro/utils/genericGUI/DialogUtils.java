/*
 * Assigns keyboard mnemonics to buttons anywhere inside a container. A first pass walks the whole
 * component tree collecting the mnemonics already set, and a second pass uses that same set to
 * give each unmarked button with text a free letter or digit, so a new mnemonic never repeats one
 * found in the tree.
 */
package com.talnoro.utils.genericGUI;

import java.awt.Component;
import java.awt.Container;
import java.util.HashSet;
import java.util.Set;

import javax.swing.AbstractButton;

public final class DialogUtils {

	private DialogUtils() {
	}

	/**
	 * Gives each button in the container that has text but no mnemonic the first letter of its text
	 * not yet used by another button.
	 */
	public static void addMnemonics(Container container) {
		Set<Integer> used = new HashSet<Integer>();
		X_collectMnemonics(container, used);
		X_addMnemonics(container, used);
	}

	private static void X_collectMnemonics(Container container, Set<Integer> used) {
		for (Component c : container.getComponents()) {
			if (c instanceof AbstractButton && ((AbstractButton) c).getMnemonic() != 0) {
				used.add(((AbstractButton) c).getMnemonic());
			}
			if (c instanceof Container) {
				X_collectMnemonics((Container) c, used);
			}
		}
	}

	private static void X_addMnemonics(Container container, Set<Integer> used) {
		for (Component c : container.getComponents()) {
			if (c instanceof AbstractButton && ((AbstractButton) c).getMnemonic() == 0 && ((AbstractButton) c).getText() != null) {
				AbstractButton button = (AbstractButton) c;
				String text = button.getText();
				for (int i = 0; i < text.length(); i++) {
					char ch = Character.toUpperCase(text.charAt(i));
					// Only A to Z and 0 to 9 qualify, since their key codes equal the upper-case
					// characters. For "Save" followed by "Save All", the second button gets A at
					// index 1 because S is taken.
					if (ch >= 'A' && ch <= 'Z' || ch >= '0' && ch <= '9') {
						if (used.add((int) ch)) {
							button.setMnemonic(ch);
							button.setDisplayedMnemonicIndex(i);
							break;
						}
					}
				}
			}
			if (c instanceof Container) {
				X_addMnemonics((Container) c, used);
			}
		}
	}
}
