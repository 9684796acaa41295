/*
 * Collects selection listeners without duplicates and passes each selection change, together with
 * the part it came from, to all of them. ViewSite forwards its view's selection changes here
 * through the page.
 */
package com.talnoro.eclipse.ui.impl;

import com.talnoro.eclipse.ui.ISelectionListener;
import com.talnoro.eclipse.ui.IWorkbenchPart;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.viewers.ISelection;

public class SelectionEventManager
{
  private List<ISelectionListener> m_selectionListeners;

  public SelectionEventManager()
  {
    m_selectionListeners = new ArrayList<ISelectionListener>();
  }

  public void removeAllListeners()
  {
    m_selectionListeners.clear();
  }

  public void addSelectionListener(ISelectionListener listener)
  {
    if (!m_selectionListeners.contains(listener))
    {
      m_selectionListeners.add(listener);
    }
  }

  public void removeSelectionListener(ISelectionListener listener)
  {
    m_selectionListeners.remove(listener);
  }

  public void fireSelectionChanged(IWorkbenchPart part, ISelection selection)
  {
      // Looping over a copy lets a listener unsubscribe during its own callback without disturbing
      // this broadcast.
      for (ISelectionListener listener : new ArrayList<ISelectionListener>(m_selectionListeners))
      {
          listener.selectionChanged(part, selection);
      }
  }
}
