/*
 * Keeps a duplicate-free list of window listeners and broadcasts the opened, activated,
 * deactivated and closed events for a window. firePreWindowClosed lets any listener veto a close
 * before the closed event. Every loop runs over a copy, so listeners can unregister during a
 * callback.
 */
package com.talnoro.eclipse.ui.impl;

import com.talnoro.eclipse.ui.IWindowListener;
import com.talnoro.eclipse.ui.IWorkbenchWindow;

import java.util.ArrayList;
import java.util.List;

public class WindowEventManager
{

  private final List<IWindowListener> m_windowListeners;

  public WindowEventManager()
  {
    m_windowListeners = new ArrayList<IWindowListener>();
  }

  public void addWindowListener(IWindowListener listener)
  {
    if (!m_windowListeners.contains(listener))
    {
      m_windowListeners.add(listener);
    }
  }

  public void removeWindowListener(IWindowListener listener)
  {
    m_windowListeners.remove(listener);
  }

  public void removeAllListeners()
  {
    m_windowListeners.clear();
  }

  public void fireWindowOpened(IWorkbenchWindow window)
  {
      for (IWindowListener listener : new ArrayList<IWindowListener>(m_windowListeners))
      {
          listener.windowOpened(window);
      }
  }

  /**
   * Return if the window can be closed successfully.
   */
  public boolean firePreWindowClosed(IWorkbenchWindow window)
  {
      // Stops at the first listener that returns false, so later listeners are never asked; with
      // no listeners the result is true. With answers true, false, true, the third listener is not
      // called and false is returned.
      for (IWindowListener listener : new ArrayList<IWindowListener>(m_windowListeners))
      {
          if (!listener.preWindowClosed(window))
          {
            return false;
          }
      }
      return true;
  }

  public void fireWindowClosed(IWorkbenchWindow window)
  {
      for (IWindowListener listener : new ArrayList<IWindowListener>(m_windowListeners))
      {
          listener.windowClosed(window);
      }
  }

  public void fireWindowActivated(IWorkbenchWindow window)
  {
      for (IWindowListener listener : new ArrayList<IWindowListener>(m_windowListeners))
      {
          listener.windowActivated(window);
      }
  }

  public void fireWindowDeactivated(IWorkbenchWindow window)
  {
      for (IWindowListener listener : new ArrayList<IWindowListener>(m_windowListeners))
      {
          listener.windowDeactivated(window);
      }
  }
}
