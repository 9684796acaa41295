/*
 * Empty subclass of the JIDE StatusBar, exposing it under this widget package.
 */
package com.talnoro.eclipse.swt.widgets;

public class StatusBar extends com.jidesoft.status.StatusBar{

}
