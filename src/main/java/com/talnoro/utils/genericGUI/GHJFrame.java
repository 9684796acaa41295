package com.talnoro.utils.genericGUI;

import java.awt.Frame;

import javax.swing.JFrame;

/**
 * A frame whose size and place come from the default hooks subclasses provide. Each other visible
 * frame of this kind moves a new one on by the stagger offsets.
 */
public abstract class GHJFrame extends JFrame {

	public GHJFrame(String name, String title) {
		super(title);
		setName(name);
	}

	protected abstract int getDefaultXPos();

	protected abstract int getDefaultYPos();

	protected abstract int getDefaultWidth();

	protected abstract int getDefaultHeight();

	protected abstract int getDefaultStaggerX();

	protected abstract int getDefaultStaggerY();

	/**
	 * Applies the default bounds, staggered by the number of other visible frames of this kind.
	 */
	public void refreshWindowSize() {
		int others = 0;
		for (Frame frame : Frame.getFrames()) {
			if (frame != this && frame instanceof GHJFrame && frame.isVisible()) {
				others++;
			}
		}
		setBounds(getDefaultXPos() + others * getDefaultStaggerX(), getDefaultYPos() + others * getDefaultStaggerY(),
				getDefaultWidth(), getDefaultHeight());
	}
}
