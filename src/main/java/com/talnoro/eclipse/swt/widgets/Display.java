package com.talnoro.eclipse.swt.widgets;

import javax.swing.JFrame;

/**
 * Fake implementation of the SWT class.
 */
public class Display extends JFrame
{

}
