/*
 * Empty subclass of the JIDE CommandBar, exposing it under this widget package.
 */
package com.talnoro.eclipse.swt.widgets;

public class CommandBar extends com.jidesoft.action.CommandBar {

}
