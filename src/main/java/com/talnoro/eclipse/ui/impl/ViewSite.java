/*
 * Hosts one view in a Swing panel. The constructor creates the view from its descriptor and hands
 * it this object as its site, its action bars and its reference. It then lays out a command bar
 * above the view's content panel. Toolbar updates rebuild that bar later on the event dispatch
 * thread. Selection changes from the provider the view registers go on to the page's selection
 * event manager.
 */
package com.talnoro.eclipse.ui.impl;

import com.talnoro.config.Config;
import com.talnoro.eclipse.jface.action.IAction;
import com.talnoro.eclipse.jface.action.IContributionItem;
import com.talnoro.eclipse.jface.action.IToolBarManager;
import com.talnoro.eclipse.jface.action.ToolBarManager;
import com.talnoro.eclipse.ui.IActionBars;
import com.talnoro.eclipse.ui.IViewPart;
import com.talnoro.eclipse.ui.IViewReference;
import com.talnoro.eclipse.ui.IViewSite;
import com.talnoro.eclipse.ui.IWorkbenchPage;
import com.talnoro.eclipse.ui.IWorkbenchPart;
import com.talnoro.eclipse.ui.utils.UIUtils;
import com.talnoro.eclipse.ui.views.IViewDescriptor;
import com.talnoro.interactiveguides.guideaccessibles.GuideAccessible;
import com.talnoro.interactiveguides.guideaccessibles.GuideAccessibles;
import com.talnoro.interactiveguides.guideaccessibles.RegistrationContextRootPanel;
import com.talnoro.utils.genericGUI.GeneralGUIUtils;
import com.jidesoft.action.CommandBar;

import java.awt.BorderLayout;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JPanel;

import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.ISelectionProvider;
import org.eclipse.jface.viewers.SelectionChangedEvent;

public class ViewSite extends RegistrationContextRootPanel implements ISelectionChangedListener, IViewSite, IActionBars, IViewReference
{
  /**
   * Created on the first non-null handler and null until then; getGlobalActionHandler treats null
   * as no handler.
   */
  private Map<String, IAction> actionHandlers;
  private final IViewDescriptor viewDescriptor;
  private final IViewPart viewPart;
  private final JPanel partControl = new JPanel();
  private final WorkbenchPage workbenchPage;
  private final ToolBarManager toolBarManager;
  private final CommandBar toolBar = new CommandBar();

  private ISelectionProvider selectionProvider;

  public ViewSite(WorkbenchPage page, IViewDescriptor descriptor) throws Exception
  {
    // Built before the view exists, so the manager is in place when init hands this site to the
    // view.
    toolBarManager = new ToolBarManager(descriptor.getId())
    {
      @Override
      public void doUpdate(boolean force)
      {
        // The rebuild is queued on the event dispatch thread instead of running in the caller;
        // removeAll before populateToolBar keeps existing items from being filled a second time.
        GeneralGUIUtils.executeInDispatchThreadLater(new Runnable()
        {
          @Override
          public void run()
          {
            toolBar.removeAll();
            populateToolBar();
            toolBar.repaint();
          }
        });
      }
    };
    workbenchPage = page;
    viewDescriptor = descriptor;
    // The view must exist before init, and init runs before createPartControl so the part has its
    // site while building controls. The first toolbar fill comes after both, so it picks up the
    // items the view contributed.
    viewPart = descriptor.createView();
    viewPart.init(this);
    viewPart.createPartControl(partControl);

    populateToolBar();

    this.setLayout(new BorderLayout());
    this.add(toolBar, BorderLayout.NORTH);
    this.add(partControl, BorderLayout.CENTER);

    // Registered for interactive guides under the view ID once the layout is complete; dispose
    // switches auto-registration off again.
    GuideAccessibles.setGuideAccessible(this, viewDescriptor.getId(), new GuideAccessible(this));
    setRootName(viewDescriptor.getId());
    setAutoRegistrationEnabled(true);
  }

  public void restoreState(Config config)
  {
    viewPart.restoreState(config);
  }

  /**
   * Detaches from the current selection provider before disposing the view, so no further
   * selection events reach the page.
   */
  public void dispose()
  {
    setAutoRegistrationEnabled(false);
    if (selectionProvider != null)
    {
      selectionProvider.removeSelectionChangedListener(this);
    }
    getView().dispose();
  }

  public IViewDescriptor getViewDescriptor()
  {
    return viewDescriptor;
  }

  private void populateToolBar()
  {
    boolean added = false;
    for (Iterator<IContributionItem> it = toolBarManager.getItems(); it.hasNext();)
    {
      IContributionItem item = it.next();
      item.setParent(toolBarManager);
      item.fill(toolBar);
      added = true;
    }
    // With no items the bar is hidden so the part control gets the full area; with items it is shown.
    toolBar.setVisible(added);
  }

  @Override
  public void selectionChanged(SelectionChangedEvent event)
  {
    // Reports the view part, not this site, as the source of the selection.
    workbenchPage.getSelectionEventManager().fireSelectionChanged(this.viewPart, event.getSelection());
  }

  @Override
  public IActionBars getActionBars()
  {
    return this;
  }

  @Override
  public ISelectionProvider getSelectionProvider()
  {
    return selectionProvider;
  }

  @Override
  public void setSelectionProvider(ISelectionProvider selectionProvider)
  {
    // Unsubscribes from the old provider first, so only one provider feeds this site. The new
    // provider must be non-null because the listener is added to it without a check.
    if (this.selectionProvider != null)
    {
      this.selectionProvider.removeSelectionChangedListener(this);
    }

    this.selectionProvider = selectionProvider;
    this.selectionProvider.addSelectionChangedListener(this);
  }

  @Override
  public JComponent getDefaultFocusComponent()
  {
    // Falls back to the whole content panel when the view names no focus component.
    if (viewPart.getDefaultFocusComponent() != null)
    {
      return viewPart.getDefaultFocusComponent();
    }
    return partControl;
  }

  @Override
  public IToolBarManager getToolBarManager()
  {
    return toolBarManager;
  }

  @Override
  public IAction getGlobalActionHandler(String actionId)
  {
    if (actionHandlers == null)
    {
      return null;
    }
    return actionHandlers.get(actionId);
  }

  @Override
  public void setGlobalActionHandler(String actionId, IAction handler)
  {
    // A null action ID is ignored. A null handler removes any handler for that ID: after
    // setGlobalActionHandler("copy", a) then setGlobalActionHandler("copy", null),
    // getGlobalActionHandler("copy") returns null.
    if (actionId == null)
    {
      return;
    }
    if (handler != null)
    {
      if (actionHandlers == null)
      {
        actionHandlers = new HashMap<String, IAction>(11);
      }
      actionHandlers.put(actionId, handler);
    }
    else if (actionHandlers != null)
    {
      actionHandlers.remove(actionId);
    }
  }

  @Override
  public String getTitle()
  {
    return viewDescriptor.getLabel();
  }

  @Override
  public String getId()
  {
    return getViewDescriptor().getId();
  }

  @Override
  public IViewPart getView()
  {
    return viewPart;
  }

  @Override
  public String getPartName()
  {
    return getTitle();
  }

  @Override
  public Icon getTitleImage()
  {
    return UIUtils.getIcon(viewDescriptor.getImageDescriptor());
  }

  @Override
  public IWorkbenchPart getPart()
  {
    return viewPart;
  }

  @Override
  public IWorkbenchPage getPage()
  {
    return workbenchPage;
  }

}
