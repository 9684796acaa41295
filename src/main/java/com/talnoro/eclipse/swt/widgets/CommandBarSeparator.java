/*
 * Empty subclass of the JIDE CommandBarSeparator, exposing it under this widget package.
 */
package com.talnoro.eclipse.swt.widgets;

public class CommandBarSeparator extends com.jidesoft.action.CommandBarSeparator{

}
