package com.talnoro.utils.genericGUI;

import java.awt.Toolkit;

public final class KeyUtils {

	private KeyUtils() {
	}

	/**
	 * The platform's menu shortcut modifier (Control, or Command on the Mac) as an extended mask.
	 */
	public static int getPortableControlDownMask() {
		return Toolkit.getDefaultToolkit().getMenuShortcutKeyMaskEx();
	}
}
