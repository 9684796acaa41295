/*
 * Checks that ActionContributionItem turns an action into JIDE buttons and Swing menu items that
 * follow the action's state and run it, and that tool bar and menu managers rebuild their controls
 * on update. The workbench test starts the example workbench and touches its controls only through
 * onEdt. The other tests build bars and menus directly and drive them by hand. Each action's
 * runnable bumps m_runs, so run counts show how many clicks reached an action.
 */
package com.talnoro.eclipse.jface.action;

import static com.talnoro.eclipse.ui.WorkbenchTestSupport.onEdt;
import com.talnoro.eclipse.ui.IViewReference;
import com.talnoro.eclipse.ui.IWorkbenchPage;
import com.talnoro.eclipse.ui.WorkbenchTestSupport;
import com.talnoro.eclipse.ui.WorkbenchTestSupport.Task;
import com.talnoro.example.ExampleWorkbenchAdvisor;
import com.talnoro.example.ItemsView;
import com.talnoro.example.SelectionView;
import com.talnoro.example.SimpleAction;
import com.jidesoft.action.CommandBar;
import com.jidesoft.swing.JideButton;
import com.jidesoft.swing.JideSplitButton;
import com.jidesoft.swing.JideToggleButton;

import java.awt.Component;
import java.awt.Container;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

import org.junit.Test;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class ActionContributionItemTest {

	/**
	 * JUnit makes a new instance for each test method, so every test starts counting from zero.
	 */
	private final AtomicInteger m_runs = new AtomicInteger();

	/**
	 * The items view's Add button adds an item, and is back on the view's tool bar after an update; an empty bar comes back with an item.
	 */
	@Test
	public void viewToolBarButtonRunsAndSurvivesUpdate() throws Exception {
		IWorkbenchPage page = WorkbenchTestSupport.startWorkbench(new ExampleWorkbenchAdvisor()).getActiveWorkbenchWindow().getActivePage();
		IViewReference view = onEdt(new Callable<IViewReference>() {
			public IViewReference call() {
				return page.findViewReference(ItemsView.ID);
			}
		});
		// The view reference is itself the container holding the view's controls, so it is
		// searched directly.
		Container site = (Container) view;
		// X_find returns the first match depth-first, which here is the view's Add button.
		JideButton add = X_find(site, JideButton.class);
		JList<?> list = X_find(site, JList.class);
		// The tool bar is taken as the button's parent, so the later assertSame can show that an
		// update keeps the same bar.
		CommandBar bar = (CommandBar) add.getParent();
		assertEquals("Add Item", add.getToolTipText());
		onEdt(new Task() {
			public void run() {
				add.doClick();
			}
		});
		// One click brings the list to four entries.
		assertEquals(4, list.getModel().getSize());

		onEdt(new Task() {
			public void run() {
				view.getView().getViewSite().getActionBars().getToolBarManager().add(new SimpleAction("Clear", null, new Runnable() {
					public void run() {
						m_runs.incrementAndGet();
					}
				}));
				// update(true) forces the bar to be rebuilt from its items after the new Clear
				// action is added.
				view.getView().getViewSite().getActionBars().getToolBarManager().update(true);
			}
		});
		assertSame(bar, add.getParent());
		assertTrue(add.isShowing());
		// Exactly two controls remain, Add and Clear, so the update did not duplicate the existing
		// button.
		assertEquals(2, bar.getComponentCount());
		JideButton clear = (JideButton) bar.getComponent(1);
		onEdt(new Task() {
			public void run() {
				clear.doClick();
			}
		});
		assertEquals(1, m_runs.get());

		// The selection view's bar, hidden for having no items, is shown once an update puts one on it.
		IViewReference selection = onEdt(new Callable<IViewReference>() {
			public IViewReference call() {
				return page.findViewReference(SelectionView.ID);
			}
		});
		// The selection view's bar is found before anything is added to it, and it starts hidden.
		CommandBar hidden = X_find((Container) selection, CommandBar.class);
		assertFalse(hidden.isVisible());
		onEdt(new Task() {
			public void run() {
				selection.getView().getViewSite().getActionBars().getToolBarManager().add(new SimpleAction("Note", null, new Runnable() {
					public void run() {
						m_runs.incrementAndGet();
					}
				}));
				selection.getView().getViewSite().getActionBars().getToolBarManager().update(true);
			}
		});
		// The new item can only be showing once the bar has been made visible again.
		assertTrue(hidden.getComponent(0).isShowing());
	}

	/**
	 * Push style: a button and a menu item that follow enabled, text and tool tip, and run the action.
	 */
	@Test
	public void pushControlsFollowTheAction() throws Exception {
		SimpleAction action = new SimpleAction("Run", null, new Runnable() {
			public void run() {
				m_runs.incrementAndGet();
			}
		});
		CommandBar bar = new CommandBar();
		JMenu menu = new JMenu();
		// One item fills both a bar and a menu and keeps both controls in step with the action.
		ActionContributionItem item = new ActionContributionItem(action);
		item.fill(bar);
		item.fill(menu);
		JideButton button = (JideButton) bar.getComponent(0);
		JMenuItem menuItem = menu.getItem(0);
		assertEquals("Run", menuItem.getText());

		action.setEnabled(false);
		// Disabling the action must disable both controls.
		assertFalse(button.isEnabled() || menuItem.isEnabled());
		action.setEnabled(true);
		action.setText("Run Again");
		action.setToolTipText("Runs it");
		assertTrue(button.isEnabled() && menuItem.isEnabled());
		assertEquals("Run Again", menuItem.getText());
		assertEquals("Runs it", button.getToolTipText());
		button.doClick();
		menuItem.doClick();
		// Each of the two clicks runs the action once.
		assertEquals(2, m_runs.get());
	}

	/**
	 * Toggle style: a toggle button and a check box item that follow and set the checked state.
	 */
	@Test
	public void toggleControlsFollowAndSetChecked() throws Exception {
		SimpleAction action = new SimpleAction("Wrap", null, new Runnable() {
			public void run() {
				m_runs.incrementAndGet();
			}
		});
		// With style 2 the fill produces a toggle button and a check box item, as the casts below
		// require.
		action.setStyle(2);
		CommandBar bar = new CommandBar();
		JMenu menu = new JMenu();
		ActionContributionItem item = new ActionContributionItem(action);
		item.fill(bar);
		item.fill(menu);
		JideToggleButton toggle = (JideToggleButton) bar.getComponent(0);
		JCheckBoxMenuItem check = (JCheckBoxMenuItem) menu.getItem(0);

		action.setChecked(true);
		assertTrue(toggle.isSelected() && check.isSelected());
		toggle.doClick();
		// Clicking the toggle writes the checked state back to the action, and the check box
		// follows it.
		assertFalse(action.isChecked());
		assertFalse(check.isSelected());
		check.doClick();
		assertTrue(action.isChecked() && toggle.isSelected());
		// Besides flipping the state, each click also runs the action.
		assertEquals(2, m_runs.get());
	}

	/**
	 * A menu creator gives a split button (refilled, not piled up, on update), or a submenu in a
	 * menu; style 4 gives an always-dropdown split button, and nothing without a creator.
	 */
	@Test
	public void dropDownsAreFilledByTheMenuCreator() throws Exception {
		SimpleAction action = new SimpleAction("Open", null, new Runnable() {
			public void run() {
				m_runs.incrementAndGet();
			}
		});
		// The creator adds one entry each time it is asked to fill, so piled-up entries would show
		// as a count above one.
		action.setMenuCreator(new IMenuCreator() {
			public void fill(JMenu menu) {
				menu.add(new JMenuItem("recent.txt"));
			}
		});
		CommandBar bar = new CommandBar();
		JMenu menu = new JMenu();
		ActionContributionItem item = new ActionContributionItem(action);
		item.fill(bar);
		// Filling the same bar twice and then updating must still leave a single split button.
		item.fill(bar);
		item.fill(menu);
		item.update();
		assertEquals(1, bar.getComponentCount());
		JideSplitButton split = (JideSplitButton) bar.getComponent(0);
		assertFalse(split.isAlwaysDropdown());
		// The drop-down holds one entry, so refilling replaced the earlier entries.
		assertEquals(1, split.getMenuComponentCount());
		assertEquals("recent.txt", ((JMenuItem) split.getMenuComponent(0)).getText());
		// A click on the button part (doClick opens the drop-down of a JIDE split button).
		split.getModel().setArmed(true);
		// Pressing and releasing an armed model fires the button's action without opening the
		// drop-down.
		split.getModel().setPressed(true);
		split.getModel().setPressed(false);
		assertEquals(1, m_runs.get());
		// In a menu, an action with a creator becomes a submenu rather than a plain item.
		JMenu submenu = (JMenu) menu.getItem(0);
		assertEquals("recent.txt", submenu.getItem(0).getText());

		action.setStyle(4);
		action.setText("History");
		CommandBar styleFourBar = new CommandBar();
		new ActionContributionItem(action).fill(styleFourBar);
		JideSplitButton dropDown = (JideSplitButton) styleFourBar.getComponent(0);
		// Style 4 makes the split button drop down wherever it is clicked.
		assertTrue(dropDown.isAlwaysDropdown());
		assertEquals("History", dropDown.getText());

		action.setMenuCreator(null);
		CommandBar emptyBar = new CommandBar();
		new ActionContributionItem(action).fill(emptyBar);
		// Without a creator, a style 4 action adds nothing to the bar.
		assertEquals(0, emptyBar.getComponentCount());
	}

	/**
	 * A menu manager inside another is a submenu; items added later appear on update.
	 */
	@Test
	public void submenuOfMenuManager() throws Exception {
		MenuManager file = new MenuManager("File", "file");
		MenuManager recent = new MenuManager("Recent", "recent");
		SimpleAction first = new SimpleAction("a.txt", null, new Runnable() {
			public void run() {
				m_runs.incrementAndGet();
			}
		});
		recent.add(first);
		file.add(recent);
		JMenuBar menuBar = new JMenuBar();
		JMenu parent = new JMenu("Main");
		menuBar.add(parent);
		// Filling Main nests File as a submenu, and Recent inside File.
		file.fill(parent);

		JMenu fileMenu = (JMenu) parent.getItem(0);
		JMenu recentMenu = (JMenu) fileMenu.getItem(0);
		assertEquals("File", fileMenu.getText());
		assertEquals("Recent", recentMenu.getText());
		assertEquals("a.txt", recentMenu.getItem(0).getText());

		recent.add(new SimpleAction("b.txt", null, new Runnable() {
			public void run() {
				m_runs.incrementAndGet();
			}
		}));
		// Adding to a manager does not touch the menu already built; the count stays one until an
		// update.
		assertEquals(1, recentMenu.getItemCount());
		// An update of the outer manager also reaches the nested Recent manager.
		file.update(true);
		assertEquals("b.txt", recentMenu.getItem(1).getText());
		first.setEnabled(false);
		// The enabled state is followed at once, without an update.
		assertFalse(recentMenu.getItem(0).isEnabled());
		recentMenu.getItem(1).doClick();
		assertEquals(1, m_runs.get());

		recent.setVisible(false);
		file.update(true);
		// A manager marked invisible hides its submenu on the next update.
		assertFalse(recentMenu.isVisible());
	}

	@SuppressWarnings("unchecked")
	private static <T extends Component> T X_find(Container container, Class<? super T> type) {
		for (Component child : container.getComponents()) {
			if (type.isInstance(child)) {
				return (T) child;
			}
			if (child instanceof Container) {
				T found = X_find((Container) child, type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
