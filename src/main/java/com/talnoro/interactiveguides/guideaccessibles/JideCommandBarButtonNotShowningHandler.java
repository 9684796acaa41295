package com.talnoro.interactiveguides.guideaccessibles;

import com.jidesoft.action.CommandBar;

import javax.swing.JComponent;

/**
 * Brings a button that is not showing into view by showing it and the command bar that holds it.
 */
public class JideCommandBarButtonNotShowningHandler {

	private final CommandBar m_commandBar;

	public JideCommandBarButtonNotShowningHandler(CommandBar commandBar) {
		m_commandBar = commandBar;
	}

	public void makeShowing(JComponent button) {
		button.setVisible(true);
		m_commandBar.setVisible(true);
		m_commandBar.revalidate();
		m_commandBar.repaint();
	}
}
