/*
 * Plain mutable holder for one view's placement in a page layout: its ID, dock side, index, hidden
 * flag, width and height percentages, and whether it is the default active view.
 * PageLayout.addView fills every field through the setters.
 */
package com.talnoro.eclipse.ui.impl;

public class PageLayoutComponent
{
  private String m_viewID;
  private int m_dockSide;
  private int m_index;
  private boolean m_hidden;
  /**
   * -1 is the value until a setter runs; PageLayout.addView always sets both percentages, so
   * whatever it passes replaces this default.
   */
  private float m_widthPercentage = -1.0f;
  private float m_heightPercentage = -1.0f;
  private boolean m_isDefaultActiveView;

  public boolean isHidden()
  {
    return m_hidden;
  }

  public void setHidden(boolean hidden)
  {
    m_hidden = hidden;
  }

  public String getViewID()
  {
    return m_viewID;
  }

  public void setViewID(String viewID)
  {
    m_viewID = viewID;
  }

  public int getDockSide()
  {
    return m_dockSide;
  }

  public void setDockSide(int dockSide)
  {
    m_dockSide = dockSide;
  }

  public int getIndex()
  {
    return m_index;
  }

  public void setIndex(int index)
  {
    m_index = index;
  }

  public float getWidthPercentage()
  {
    return m_widthPercentage;
  }

  public void setWidthPercentage(float percentage)
  {
    m_widthPercentage = percentage;
  }

  public float getHeightPercentage()
  {
    return m_heightPercentage;
  }

  public void setHeightPercentage(float percentage)
  {
    m_heightPercentage = percentage;
  }

  public boolean isDefaultActive()
  {
    return m_isDefaultActiveView;
  }

  public void setDefaultActive(boolean isDefaultActiveView)
  {
    m_isDefaultActiveView = isDefaultActiveView;
  }

}
