/*
 * Builds and owns the three north-docked command bars of a workbench window (menu, toolbar and a
 * perspective switcher) and keeps their layout across sessions. The constructor creates the bars
 * and a dockable bar manager and registers for perspective events. populate must then be called to
 * fill the toolbar and menu from the configurer and to load the saved layout and settings. close
 * writes both back through the workbench persistence manager. Perspective buttons are kept in a
 * map so perspectiveActivated can select the button of whichever perspective becomes active, and a
 * shared ButtonGroup keeps just one selected.
 */
package com.talnoro.eclipse.ui.impl;

import com.talnoro.eclipse.jface.action.IContributionItem;
import com.talnoro.eclipse.ui.IPerspectiveDescriptor;
import com.talnoro.eclipse.ui.IPerspectiveListener;
import com.talnoro.eclipse.ui.IWorkbenchPage;
import com.talnoro.eclipse.ui.IWorkbenchWindow;
import com.talnoro.eclipse.ui.application.IActionBarConfigurer;
import com.talnoro.eclipse.ui.application.IWorkbenchPersistanceManager;
import com.talnoro.eclipse.ui.application.LayoutRootDirectoryStrategy;
import com.talnoro.interactiveguides.guideaccessibles.GuideAccessible;
import com.talnoro.interactiveguides.guideaccessibles.GuideAccessibleRegistry;
import com.talnoro.interactiveguides.guideaccessibles.JideCommandBarButtonNotShowningHandler;
import com.talnoro.utils.StreamUtils;
import com.jidesoft.action.CommandBar;
import com.jidesoft.action.CommandMenuBar;
import com.jidesoft.action.DefaultDockableBarManager;
import com.jidesoft.action.DockableBarHolder;
import com.jidesoft.action.DockableBarManager;
import com.jidesoft.action.DockableBarPopupMenuCustomizer;
import com.jidesoft.docking.DockContext;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

import javax.swing.AbstractAction;
import javax.swing.ActionMap;
import javax.swing.ButtonGroup;
import javax.swing.InputMap;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JPopupMenu;
import javax.swing.JRootPane;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

public class ActionBarsManager
implements DockableBarHolder, IPerspectiveListener {

	/**
	 * Persistence names for the bar layout and for the rearrangeable flag; populate reads both and
	 * close writes both.
	 */
	private static final String DEFAULT_LAYOUT = "actionbar" + LayoutRootDirectoryStrategy.LAYOUT_SUFFIX;
	private static final String DEFAULT_SETTINGS = "actionbar_settings" + LayoutRootDirectoryStrategy.LAYOUT_SUFFIX;

	/**
	 * Keys of the three bars: each is passed to its bar's constructor and is the name the manager
	 * lists and removes that bar by, so the show and hide methods depend on these matching.
	 */
	private static final String MENU_BAR = "Menu";
	private static final String TOOL_BAR = "Toolbar";
	private static final String PERSPECTIVES_BAR = "Perspectives";

	private final CommandMenuBar m_menuBar;
	private final CommandBar m_toolBar;
	private final CommandBar m_perspectivesBar;

	private final DockableBarManager m_dockableBarManager;

	private final IWorkbenchWindow m_workbenchWindow;
	/**
	 * Filled while the perspectives bar is built; perspectiveActivated looks buttons up here.
	 */
	private final Map<IPerspectiveDescriptor, PerspectiveButton> m_perspectiveButtons = new HashMap<IPerspectiveDescriptor, PerspectiveButton>();

	private final JFrame m_parent;

	/**
	 * Text of the manager's popup check box that the customizer keeps, and also the property key
	 * of the saved setting.
	 */
	private static final String S_REARRANGABLE = "Rearrangable";

	public ActionBarsManager(final JFrame parent, Container container, IWorkbenchWindow window) {
		m_parent = parent;
		m_workbenchWindow = window;
		m_dockableBarManager = new DefaultDockableBarManager(parent, container);
		// The bar layout is kept apart from the frame's bounds and state; populate sets both flags
		// again before loading.
		m_dockableBarManager.setUseFrameBounds(false);
		m_dockableBarManager.setUseFrameState(false);
		// Each time a bar's popup opens, every entry is dropped except the Rearrangable check box,
		// and that one is put back only for the toolbar and the perspectives bar, so the menu
		// bar's popup ends up empty. The customizer runs only when a popup opens, after the
		// constructor has assigned the bar fields it reads.
		m_dockableBarManager.setDockableBarPopupMenuCustomizer(new DockableBarPopupMenuCustomizer() {

			@Override
			public void customizePopupMenu(JPopupMenu popup, DockableBarManager dockableBarManager, Component originalComponent) {
				JCheckBoxMenuItem rearrangeItem = null;
				for (Component comp : popup.getComponents()) {
					if (comp instanceof JCheckBoxMenuItem) {
						JCheckBoxMenuItem item = (JCheckBoxMenuItem) comp;
						if (S_REARRANGABLE.equals(item.getText())) {
							rearrangeItem = item;
							break;
						}
					}
				}

				// now remove all the items and just have the rearrangable item
				popup.removeAll();
				if (rearrangeItem != null) {
					if (m_toolBar.equals(originalComponent) || m_perspectivesBar.equals(originalComponent)) {
						rearrangeItem.addActionListener(new ActionListener() {
							@Override
							public void actionPerformed(ActionEvent e) {
								// Deferred with invokeLater so it runs after the current click
								// event has been handled; then both bars lay out again.
								SwingUtilities.invokeLater(new Runnable() {
									@Override
									public void run() {
										m_toolBar.validate();
										m_perspectivesBar.validate();
									}
								});
							}
						});
						popup.add(rearrangeItem);
					}
				}
			}
		});

		// The bars are built after the popup customizer is set, and the perspectives bar also
		// needs m_parent and m_workbenchWindow, which are assigned above.
		m_menuBar = X_createMenuBar();
		m_toolBar = X_createToolBar();
		m_perspectivesBar = X_createPerspectivesBar();

		// From here on, each perspective activation reselects its button.
		m_workbenchWindow.addPerspectiveListener(this);
	}

	/**
	 * Populate the manager from the action bar configurer.
	 */
	public void populate(IActionBarConfigurer actionBarConfigurer) {
		// fill the toolbar items
		getDockableBarManager().beginLoadLayoutData();
		// Layout loading is begun just above, before any item is added, and the saved or default
		// layout is applied at the end, once both bars hold their items. Each item is told its
		// parent manager before it fills itself into the CommandBar.
		Iterator<IContributionItem> it = actionBarConfigurer.getToolBar().getItems();
		while (it.hasNext()) {
			IContributionItem item = it.next();
			item.setParent(actionBarConfigurer.getToolBar());
			item.fill(getToolBar());
		}

		// fill in the menu
		it = actionBarConfigurer.getMenuBar().getItems();
		while (it.hasNext()) {
			IContributionItem item = it.next();
			item.setParent(actionBarConfigurer.getMenuBar());
			item.fill(getMenuBar());
		}

		// Set again so the layout loaded next ignores frame bounds and state.
		getDockableBarManager().setUseFrameBounds(false);
		getDockableBarManager().setUseFrameState(false);

		// Layout comes before settings: a missing layout file resets the bars to the manager's
		// defaults, while a missing settings file leaves the rearrangeable flag unchanged.
		X_loadLayout();
		X_loadSettings();
	}

	public CommandBar getToolBar() {
		return m_toolBar;
	}

	public CommandMenuBar getMenuBar() {
		return m_menuBar;
	}

	/**
	 * Adds or removes the menu bar only when its presence differs from the request, so a second
	 * call with the same value does nothing.
	 */
	public void setShowMenuBar(boolean show) {
		boolean menuBarExists = isMenuBarShowing();
		if (show) {
			if (!menuBarExists) {
				getDockableBarManager().addDockableBar(m_menuBar);
			}
		} else {
			if (menuBarExists) {
				getDockableBarManager().removeDockableBar(MENU_BAR);
			}
		}
	}

	/**
	 * Showing means registered with the bar manager under MENU_BAR, not the component's own
	 * visibility.
	 */
	public boolean isMenuBarShowing() {
		return getDockableBarManager().getAllDockableBarNames().contains(MENU_BAR);
	}

	/**
	 * Same pattern as setShowMenuBar, keyed by TOOL_BAR.
	 */
	public void setShowToolBar(boolean show) {
		boolean toolBarExists = isToolBarShowing();
		if (show) {
			if (!toolBarExists) {
				getDockableBarManager().addDockableBar(m_toolBar);
			}
		} else {
			if (toolBarExists) {
				getDockableBarManager().removeDockableBar(TOOL_BAR);
			}
		}
	}

	public boolean isToolBarShowing() {
		return getDockableBarManager().getAllDockableBarNames().contains(TOOL_BAR);
	}

	/**
	 * Same pattern as setShowMenuBar, keyed by PERSPECTIVES_BAR.
	 */
	public void setShowPerspectiveBar(boolean show) {
		boolean perspectivesBarExists = isPerspectiveBarShowing();
		if (show) {
			if (!perspectivesBarExists) {
				getDockableBarManager().addDockableBar(m_perspectivesBar);
			}
		} else {
			if (perspectivesBarExists) {
				getDockableBarManager().removeDockableBar(PERSPECTIVES_BAR);
			}
		}
	}

	public boolean isPerspectiveBarShowing() {
		return getDockableBarManager().getAllDockableBarNames().contains(PERSPECTIVES_BAR);
	}

	/**
	 * Writes the layout and then the settings; write errors are swallowed, so the caller never
	 * learns of a failed save.
	 */
	public void close() {
		X_saveLayout();
		X_saveSettings();
	}

	private CommandBar X_createPerspectivesBar() {
		ButtonGroup group = new ButtonGroup();

		// Neither floatable nor hidable, like the other two bars.
		final CommandBar perspectivesBar = new CommandBar(PERSPECTIVES_BAR);
		perspectivesBar.setFloatable(false);
		perspectivesBar.setHidable(false);
		// All three bars share the north side and init mode 2. The init index orders them: menu 0,
		// toolbar 1, perspectives 2.
		perspectivesBar.getContext().setInitSide(DockContext.DOCK_SIDE_NORTH);
		perspectivesBar.getContext().setInitIndex(2);
		perspectivesBar.getContext().setInitMode(2);

		JRootPane rootPane = m_parent.getRootPane();
		// Bindings on the root pane in WHEN_ANCESTOR_OF_FOCUSED_COMPONENT mode fire wherever focus
		// sits inside the frame.
		InputMap im = rootPane.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
		ActionMap am = rootPane.getActionMap();

		// The shared reset helper gets the window and the group before any button is registered
		// with it.
		PerspectiveButton.PerspectiveButtonReset.getInstance().setWindow(m_workbenchWindow);
		PerspectiveButton.PerspectiveButtonReset.getInstance().setGroup(group);

		// i counts perspectives in registry order and sets both the tooltip suffix and the
		// function key: the first perspective gets F7, the third gets F9.
		int i = 0;
		for (final Iterator<IPerspectiveDescriptor> perspectives = m_workbenchWindow.getWorkbench()
				.getPerspectiveRegistry().getPerspectives(); perspectives.hasNext();) {

			final IPerspectiveDescriptor perspective = perspectives.next();

			final PerspectiveButton perspectiveButton = new PerspectiveButton(perspective, m_workbenchWindow);
			perspectiveButton.setToolTipText(perspectiveButton.getToolTipText() + " (F" + (7 + i) + ")");
			perspectivesBar.add(perspectiveButton);
			group.add(perspectiveButton);

			PerspectiveButton.PerspectiveButtonReset.getInstance().addButton(perspective, perspectiveButton);
			m_perspectiveButtons.put(perspective, perspectiveButton);

			// F7, F8, ... select the perspectives in order
			im.put(KeyStroke.getKeyStroke(KeyEvent.VK_F7 + i, 0), "SELECT " + perspective.getId());
			// Replays the key event to the button's own action listeners instead of clicking it,
			// so this action does not itself change the button's selected state.
			AbstractAction perspectiveButtonAction = new AbstractAction() {

				@Override
				public void actionPerformed(ActionEvent e) {
					for (ActionListener listener : perspectiveButton.getActionListeners()) {
						listener.actionPerformed(e);
					}
				}

			};
			// The same "SELECT " + id string links the key stroke in the input map to this action.
			am.put("SELECT " + perspective.getId(), perspectiveButtonAction);

			// The button is registered for guides under the perspective id, with a not-showing
			// handler bound to the perspectives bar.
			GuideAccessible accessible = new GuideAccessible(perspectiveButton);
			accessible.setNotShowing(new JideCommandBarButtonNotShowningHandler(perspectivesBar));
			GuideAccessibleRegistry.INSTANCE.add(perspective.getId(), accessible);

			i++;
		}
		return perspectivesBar;
	}

	private CommandMenuBar X_createMenuBar() {
		CommandMenuBar menuBar = new CommandMenuBar(MENU_BAR);
		menuBar.setFloatable(false);
		menuBar.setHidable(false);
		menuBar.getContext().setInitSide(DockContext.DOCK_SIDE_NORTH);
		// Init index 0 puts the menu bar first on the north side, ahead of the toolbar and the
		// perspectives bar; stretch lets it fill its row.
		menuBar.getContext().setInitIndex(0);
		menuBar.getContext().setInitMode(2);
		menuBar.setStretch(true);
		GuideAccessibleRegistry.INSTANCE.add("main.menu", new GuideAccessible(menuBar));
		return menuBar;
	}

	private CommandBar X_createToolBar() {
		CommandBar toolBar = new CommandBar(TOOL_BAR);
		toolBar.setFloatable(false);
		toolBar.setHidable(false);
		toolBar.getContext().setInitSide(DockContext.DOCK_SIDE_NORTH);
		toolBar.getContext().setInitIndex(1);
		toolBar.getContext().setInitMode(2);
		return toolBar;
	}

	private void X_saveLayout() {
		OutputStream outputStream = X_getLayoutOutputStream(DEFAULT_LAYOUT);
		try {
			// Write errors are ignored, and the stream is closed in every case.
			getDockableBarManager().saveLayoutTo(outputStream);
		} catch (IOException e) {
			// ignore
		} finally {
			StreamUtils.closeQuietly(outputStream);
		}
	}

	private void X_saveSettings() {
		OutputStream outputStream = X_getLayoutOutputStream(DEFAULT_SETTINGS);
		try {
			Properties props = new Properties();
			// Only the rearrangeable flag is stored, as the string true or false.
			props.setProperty(S_REARRANGABLE, Boolean.toString(getDockableBarManager().isRearrangable()));
			props.store(outputStream, null);
		} catch (IOException e) {
			// ignore
		} finally {
			StreamUtils.closeQuietly(outputStream);
		}
	}

	private void X_loadLayout() {
		InputStream is = X_getLayoutInputStream(DEFAULT_LAYOUT);
		try {
			if (is != null) {
				getDockableBarManager().loadLayoutFrom(is);
			} else {
				// With no saved layout, the manager falls back to its default arrangement.
				getDockableBarManager().resetToDefault();
			}
		} finally {
			StreamUtils.closeQuietly(is);
		}
	}

	private void X_loadSettings() {
		InputStream is = X_getLayoutInputStream(DEFAULT_SETTINGS);
		try {
			if (is != null) {
				Properties props = new Properties();
				props.load(is);
				// A settings file without the key yields true, so bars are rearrangeable by
				// default; any value other than true, ignoring case, yields false.
				getDockableBarManager().setRearrangable(
						Boolean.parseBoolean(props.getProperty(S_REARRANGABLE, Boolean.TRUE.toString())));
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			StreamUtils.closeQuietly(is);
		}
	}

	/**
	 * Returns null when nothing is stored under the name or opening fails; callers treat null as
	 * no saved data.
	 */
	private InputStream X_getLayoutInputStream(String layoutFilename) {
		InputStream ret = null;
		IWorkbenchPersistanceManager pm = m_workbenchWindow.getWorkbench().getPersistanceManager();
		try {
			if (pm.dataExists(layoutFilename)) {
				ret = m_workbenchWindow.getWorkbench().getPersistanceManager().getInputStream(layoutFilename);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return ret;
	}

	/**
	 * Returns null when the persistence manager cannot open the stream; the IOException is only
	 * printed.
	 */
	private OutputStream X_getLayoutOutputStream(String layoutFilename) {
		OutputStream ret = null;

		try {
			ret = m_workbenchWindow.getWorkbench().getPersistanceManager().getOutputStream(layoutFilename);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return ret;
	}

	public DockableBarManager getDockableBarManager() {
		return m_dockableBarManager;
	}

	@Override
	public void perspectiveActivated(IWorkbenchPage page, IPerspectiveDescriptor perspective) {
		// Perspectives without a button are ignored; selecting through the ButtonGroup deselects
		// the previously selected button.
		PerspectiveButton button = m_perspectiveButtons.get(perspective);
		if (button != null) {
			button.setSelected(true);
		}
	}

	/**
	 * Perspective changes need no action here.
	 */
	@Override
	public void perspectiveChanged(IWorkbenchPage page, IPerspectiveDescriptor perspective, String changeId) {
	}

}
