/*
 * Keeps an ordered, duplicate-free list of lifecycle listeners and tells each one, in the order it
 * was added, when an exit is fired with a source and exit code.
 */
package com.talnoro.eclipse.ui.impl;

import com.talnoro.eclipse.ui.LifeCycleEventListener;

import java.util.ArrayList;
import java.util.List;

public class LifeCycleEventManager
{
  private final List<LifeCycleEventListener> m_lifeListeners;

  /**
   * The eventSource argument is not stored; callers pass the source again to fireOnExitEvent.
   */
  public LifeCycleEventManager(Object eventSource)
  {
    m_lifeListeners = new ArrayList<LifeCycleEventListener>();
  }

  public void addLifeCycleEventListener(LifeCycleEventListener listener)
  {
    if (!m_lifeListeners.contains(listener))
    {
      m_lifeListeners.add(listener);
    }
  }

  public void removeLifeCycleEventListener(LifeCycleEventListener listener)
  {
    m_lifeListeners.remove(listener);
  }

  public void fireOnExitEvent(Object eventSource, int exitCode)
  {
    for (LifeCycleEventListener l : m_lifeListeners)
    {
      l.onExit(eventSource, exitCode);
    }
  }

}
