/*
 * Keeps a duplicate-free list of part listeners and broadcasts the opened, activated, visible,
 * hidden, deactivated and closed events for a part reference. Each fire method loops over a copy
 * of the list, so a listener may add or remove listeners, including itself, during a callback;
 * such changes apply from the next event. Only the opened event catches a listener's exception and
 * goes on to the rest. In the other events a throwing listener stops delivery to the listeners
 * after it.
 */
package com.talnoro.eclipse.ui.impl;

import com.talnoro.eclipse.ui.IPartListener;
import com.talnoro.eclipse.ui.IWorkbenchPartReference;

import java.util.ArrayList;
import java.util.List;

public class PartEventManager
{

  private final List<IPartListener> m_partListeners;

  public PartEventManager()
  {
    m_partListeners = new ArrayList<IPartListener>();
  }

  public void removeAllListeners()
  {
    m_partListeners.clear();
  }

  /**
   * contains uses equals, so a listener that is already registered is ignored rather than notified
   * twice.
   */
  public void addPartListener(IPartListener listener)
  {
    if (!m_partListeners.contains(listener))
    {
      m_partListeners.add(listener);
    }
  }

  public void removePartListener(IPartListener listener)
  {
    m_partListeners.remove(listener);
  }

  public void firePartClosed(IWorkbenchPartReference ref)
  {
      for (IPartListener listener : new ArrayList<IPartListener>(m_partListeners))
      {
          listener.partClosed(ref);
      }
  }

  public void firePartDeactivated(IWorkbenchPartReference ref)
  {
      for (IPartListener listener : new ArrayList<IPartListener>(m_partListeners))
      {
          listener.partDeactivated(ref);
      }
  }

  public void firePartHidden(IWorkbenchPartReference ref)
  {
      for (IPartListener listener : new ArrayList<IPartListener>(m_partListeners))
      {
          listener.partHidden(ref);
      }
  }

  public void firePartOpened(IWorkbenchPartReference ref)
  {
      for (IPartListener listener : new ArrayList<IPartListener>(m_partListeners))
      {
          // An exception from one listener is caught here, so the remaining listeners still
          // receive partOpened.
          try
          {
              listener.partOpened(ref);
          }
         catch(Exception e)
         {

         }
      }
  }

  public void firePartVisible(IWorkbenchPartReference ref)
  {
      for (IPartListener listener : new ArrayList<IPartListener>(m_partListeners))
      {
          listener.partVisible(ref);
      }
  }

  public void firePartActivated(IWorkbenchPartReference ref)
  {
      for (IPartListener listener : new ArrayList<IPartListener>(m_partListeners))
      {
          listener.partActivated(ref);
      }
  }
}
