/*
 * Records the views a perspective layout asks for, keyed by view ID in insertion order, together
 * with the chosen workspace mode. Each addView call builds a PageLayoutComponent that holds the
 * placement data. Readers then walk the IDs or components in that order, or look one up by ID. The
 * mode starts as CENTER_DISABLED and the last enable call wins, so editor and view workspace modes
 * are never on together.
 */
package com.talnoro.eclipse.ui.impl;

import com.talnoro.eclipse.ui.IPageLayout;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class PageLayout extends IPageLayout
{
  private enum WorkspaceMode
  {
    CENTER_DISABLED,
    ENABLED_FOR_VIEWS,
    ENABLED_FOR_EDITORS
  }
  /**
   * LinkedHashMap keeps insertion order; adding an existing view ID again replaces its component
   * but leaves it at its original position.
   */
  private final Map<String, PageLayoutComponent> components = new LinkedHashMap<String, PageLayoutComponent>();

  private WorkspaceMode workspaceMode = WorkspaceMode.CENTER_DISABLED;

  @Override
  public void addView(String viewID, int dockSide, int index, boolean hidden, float widthPercentage, float heightPercentage, boolean isDefaultActiveView)
  {
    PageLayoutComponent component = new PageLayoutComponent();
    component.setViewID(viewID);
    component.setDockSide(dockSide);
    component.setIndex(index);
    component.setHidden(hidden);
    component.setWidthPercentage(widthPercentage);
    component.setHeightPercentage(heightPercentage);
    component.setDefaultActive(isDefaultActiveView);

    components.put(viewID, component);
  }

  public Collection<String> getViewIds()
  {
    return Collections.unmodifiableCollection(components.keySet());
  }

  public PageLayoutComponent getLayoutComponent(String viewID)
  {
    return components.get(viewID);
  }

  @Override
  public void enableEditorWorkspaceMode()
  {
    workspaceMode  = WorkspaceMode.ENABLED_FOR_EDITORS;
  }

  @Override
  public void enableViewWorkspaceMode()
  {
    workspaceMode  = WorkspaceMode.ENABLED_FOR_VIEWS;
  }

  /**
   * True when either enable method has run; false only in the initial CENTER_DISABLED state.
   */
  public boolean isWorkspaceEnabled()
  {
    return isEditorWorkspaceEnabled() || isViewWorkspaceEnabled();
  }

  public boolean isEditorWorkspaceEnabled()
  {
    return workspaceMode == WorkspaceMode.ENABLED_FOR_EDITORS;
  }

  public boolean isViewWorkspaceEnabled()
  {
    return workspaceMode == WorkspaceMode.ENABLED_FOR_VIEWS;
  }

  public Iterable<PageLayoutComponent> getComponents()
  {
    return Collections.unmodifiableCollection(components.values());
  }


}
