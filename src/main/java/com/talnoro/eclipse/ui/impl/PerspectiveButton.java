/*
 * A toggle button that switches the active page to one perspective when clicked, with its tooltip,
 * icon and text taken from the perspective descriptor. If the switch reports failure, a shared
 * singleton moves the button group's selection back to the button of the perspective that is still
 * active. The singleton needs its window, its group and a button for each perspective ID before
 * any failed switch.
 */
package com.talnoro.eclipse.ui.impl;

import com.talnoro.eclipse.ui.IPerspectiveDescriptor;
import com.talnoro.eclipse.ui.IWorkbenchWindow;
import com.talnoro.eclipse.ui.utils.PerspectiveSwitcher;
import com.jidesoft.swing.JideToggleButton;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.Map;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;

public class PerspectiveButton extends JideToggleButton
{

  /**
   * Class used to reset perspective on switch failure
   */
  public static class PerspectiveButtonReset
  {
    private final static PerspectiveButtonReset INSTANCE = new PerspectiveButtonReset();

    private PerspectiveButtonReset()
    {
      // Singleton
    }

    public static PerspectiveButtonReset getInstance()
    {
      return INSTANCE;
    }

    /**
     * Maps each perspective ID to its button; a later addButton call with the same ID replaces the
     * earlier button.
     */
    private final Map<String, PerspectiveButton> m_buttons = new HashMap<String, PerspectiveButton>();
    private IWorkbenchWindow m_workbenchWindow;
    private ButtonGroup m_group;

    public void addButton(IPerspectiveDescriptor perspective, PerspectiveButton button)
    {
      m_buttons.put(perspective.getId(), button);
    }

    /**
     * Reads the active page's current perspective and selects that perspective's button in the
     * group, which undoes the toggle the user just clicked. setWindow, setGroup and a matching
     * addButton must all have run first.
     */
    public void reset()
    {
      IPerspectiveDescriptor currentPerspective = m_workbenchWindow.getActivePage().getPerspective();
      m_group.setSelected(m_buttons.get(currentPerspective.getId()).getModel(), true);
    }

    public void setGroup(ButtonGroup group)
    {
      m_group = group;
    }

    public void setWindow(IWorkbenchWindow workbenchWindow)
    {
      m_workbenchWindow = workbenchWindow;
    }

  }

  public PerspectiveButton(final IPerspectiveDescriptor perspective, final IWorkbenchWindow workbenchWindow)
  {
    super();
    setToolTipText(perspective.getLabel());
    // Text is set only together with the icon, so a perspective without an image gets a button
    // that shows only the tooltip.
    if (perspective.getImageDescriptor() != null)
    {
      setIcon(new ImageIcon(perspective.getImageDescriptor().createImage()));
      setText(perspective.getLabel());
    }
    addActionListener(new ActionListener()
    {

      @Override
      public void actionPerformed(ActionEvent e)
      {
        boolean success = PerspectiveSwitcher.doSwitch(workbenchWindow.getActivePage(), perspective.getId());
        if (!success)
        {
          PerspectiveButtonReset.getInstance().reset();
        }
      }
    });
  }
}
