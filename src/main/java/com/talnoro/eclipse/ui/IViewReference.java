/*
 * Part reference for views, returning the underlying view part.
 */
package com.talnoro.eclipse.ui;

public interface IViewReference extends IWorkbenchPartReference {

    IViewPart getView();

}
