/*
 * Keeps a duplicate-free list of perspective listeners and tells each one, in registration order,
 * when a page's perspective is activated or changed; a change event also carries a change ID.
 */
package com.talnoro.eclipse.ui.impl;

import com.talnoro.eclipse.ui.IPerspectiveDescriptor;
import com.talnoro.eclipse.ui.IPerspectiveListener;
import com.talnoro.eclipse.ui.IWorkbenchPage;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class PerspectiveEventManager
{

  private final List<IPerspectiveListener> m_perspectiveListeners;

  public PerspectiveEventManager()
  {
    // CopyOnWriteArrayList makes each fire loop iterate a snapshot, so listeners can register or
    // unregister during a callback without a ConcurrentModificationException; every add or remove
    // copies the whole array.
    m_perspectiveListeners = new CopyOnWriteArrayList<IPerspectiveListener>();
  }

  public void addPerspectiveListener(IPerspectiveListener listener)
  {
    if (!m_perspectiveListeners.contains(listener))
    {
      m_perspectiveListeners.add(listener);
    }
  }

  public void removePerspectiveListener(IPerspectiveListener listener)
  {
    m_perspectiveListeners.remove(listener);
  }

  public void firePerspectiveActivated(IWorkbenchPage page, IPerspectiveDescriptor perspective)
  {
    for (IPerspectiveListener listener : m_perspectiveListeners)
    {
      listener.perspectiveActivated(page, perspective);
    }
  }

  public void firePerspectiveChanged(IWorkbenchPage page, IPerspectiveDescriptor perspective, String changeId)
  {
    for (IPerspectiveListener listener : m_perspectiveListeners)
    {
      listener.perspectiveChanged(page, perspective, changeId);
    }
  }
}
