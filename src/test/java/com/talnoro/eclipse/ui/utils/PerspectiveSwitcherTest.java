/*
 * Checks perspective switching in a workbench started once for the whole class. Clicking a
 * perspective button or using the F7 binding changes the page's perspective and its selected
 * button. A denied permission leaves both unchanged and shows a message. Asking for the current, a
 * null or an unregistered id reports false. UI steps run through onEdt, while the assertions
 * afterwards read the page and buttons from the test thread; X_button and X_find locate a button
 * by walking the frame's components for the perspective's label.
 */
package com.talnoro.eclipse.ui.utils;

import com.talnoro.eclipse.nls.GHMessages;
import com.talnoro.eclipse.permission.PerspectiveTranslator;
import com.talnoro.eclipse.permission.PerspectiveTranslatorRegistry;
import com.talnoro.eclipse.ui.IWorkbenchPage;
import com.talnoro.eclipse.ui.WorkbenchTestSupport;
import com.talnoro.eclipse.ui.WorkbenchTestSupport.DialogAnswer;
import com.talnoro.eclipse.ui.WorkbenchTestSupport.Task;
import com.talnoro.eclipse.ui.impl.PerspectiveButton;
import com.talnoro.example.BrowsingPerspective;
import com.talnoro.example.EditingPerspective;
import com.talnoro.example.ExampleWorkbenchAdvisor;
import com.talnoro.example.ItemsView;
import com.talnoro.permission.api.PermissionExecution;
import static com.talnoro.eclipse.ui.WorkbenchTestSupport.answerDialog;
import static com.talnoro.eclipse.ui.WorkbenchTestSupport.onEdt;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.concurrent.Callable;

import javax.swing.JComponent;
import javax.swing.JRootPane;
import javax.swing.KeyStroke;

import org.junit.BeforeClass;
import org.junit.Test;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class PerspectiveSwitcherTest {

	/**
	 * Shared by all tests, so the perspective one test leaves is where the next starts; JUnit
	 * gives the tests no fixed order.
	 */
	private static IWorkbenchPage s_page;

	@BeforeClass
	public static void start() throws Exception {
		s_page = WorkbenchTestSupport.startWorkbench(new ExampleWorkbenchAdvisor()).getActiveWorkbenchWindow().getActivePage();
	}

	/**
	 * Making ItemsView the active view before the click lets the test check that
	 * getLastActiveViewId keeps the view that was active in the perspective being left.
	 */
	@Test
	public void perspectiveButtonAndFunctionKeySwitch() throws Exception {
		onEdt(new Task() {
			public void run() {
				// Starting from the editing perspective makes the click on the browsing button a
				// real switch.
				PerspectiveSwitcher.doSwitch(s_page, EditingPerspective.ID);
				s_page.setActiveView(ItemsView.ID);
			}
		});
		onEdt(new Task() {
			public void run() {
				X_button(BrowsingPerspective.ID).doClick();
			}
		});
		assertEquals(BrowsingPerspective.ID, s_page.getPerspective().getId());
		assertTrue(X_button(BrowsingPerspective.ID).isSelected());
		assertEquals(ItemsView.ID, PerspectiveSwitcher.getLastActiveViewId());

		// F7 selects the first perspective, as its button would.
		onEdt(new Task() {
			public void run() {
				JRootPane root = s_page.getWorkbenchWindow().getFrame().getRootPane();
				// The binding is looked up the way Swing dispatches it: the key stroke gives an
				// action name in the root pane's ancestor input map, and that name gives the
				// action in its action map.
				Object name = root.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).get(KeyStroke.getKeyStroke(KeyEvent.VK_F7, 0));
				// The action is called directly, with the root pane as source, so no real key
				// event or keyboard focus is needed.
				root.getActionMap().get(name).actionPerformed(new ActionEvent(root, ActionEvent.ACTION_PERFORMED, null));
			}
		});
		assertEquals(EditingPerspective.ID, s_page.getPerspective().getId());
		assertTrue(X_button(EditingPerspective.ID).isSelected());
	}

	@Test
	public void deniedSwitchShowsTheMessageAndKeepsThePerspectiveAndItsButton() throws Exception {
		final String current = s_page.getPerspective().getId();
		// The target is whichever of the two example perspectives is not current, so the test
		// works whatever perspective earlier tests left.
		final String target = current.equals(EditingPerspective.ID) ? BrowsingPerspective.ID : EditingPerspective.ID;
		// Naming the target's permission type id in the denied property refuses exactly this
		// switch; the finally block clears it so later tests are not refused.
		System.setProperty(PermissionExecution.DENIED_PROPERTY,
				PerspectiveTranslatorRegistry.getInstance().getTranslatorForPerspectiveId(target).getPermissionTypeId());
		try {
			// The answer is armed before the click so the dialog the refused switch opens is
			// closed with OK; await then returns the dialog's text.
			DialogAnswer answer = answerDialog("OK");
			onEdt(new Task() {
				public void run() {
					X_button(target).doClick();
				}
			});
			assertTrue(answer.await().contains(GHMessages.PerspectiveSwitcher_notHavePermissionGoIntoPerspective));
		} finally {
			System.clearProperty(PermissionExecution.DENIED_PROPERTY);
		}
		assertEquals(current, s_page.getPerspective().getId());
		assertTrue(X_button(current).isSelected());
		// The clicked button of the refused perspective must not stay selected.
		assertFalse(X_button(target).isSelected());
	}

	@Test
	public void currentNullAndUnregisteredIdsAreNotSwitchedTo() throws Exception {
		final String current = s_page.getPerspective().getId();
		// Translated, but no perspective is registered under it.
		PerspectiveTranslatorRegistry.getInstance().register(new PerspectiveTranslator() {
			public String getPerspectiveId() {
				return "com.talnoro.example.unregistered";
			}

			public String getPermissionTypeId() {
				return "com.talnoro.example.unregistered";
			}
		});
		// Each doSwitch call runs on the event thread and must return false: for the current id,
		// for null, and for the id that has a translator but no registered perspective.
		assertFalse(onEdt(new Callable<Boolean>() {
			public Boolean call() {
				return PerspectiveSwitcher.doSwitch(s_page, current);
			}
		}));
		assertFalse(onEdt(new Callable<Boolean>() {
			public Boolean call() {
				return PerspectiveSwitcher.doSwitch(s_page, null);
			}
		}));
		assertFalse(onEdt(new Callable<Boolean>() {
			public Boolean call() {
				return PerspectiveSwitcher.doSwitch(s_page, "com.talnoro.example.unregistered");
			}
		}));
		assertEquals(current, s_page.getPerspective().getId());
	}

	/**
	 * Buttons are matched by their text, so the id is first turned into the perspective's label
	 * through the workbench's perspective registry.
	 */
	private static PerspectiveButton X_button(String perspectiveId) {
		String label = s_page.getWorkbenchWindow().getWorkbench().getPerspectiveRegistry().findPerspectiveWithId(perspectiveId).getLabel();
		return X_find(s_page.getWorkbenchWindow().getFrame().getRootPane(), label);
	}

	/**
	 * Depth-first walk that checks each child before its descendants and returns the first
	 * PerspectiveButton whose text equals the label, or null when none does.
	 */
	private static PerspectiveButton X_find(Container container, String label) {
		for (Component child : container.getComponents()) {
			if (child instanceof PerspectiveButton && label.equals(((PerspectiveButton) child).getText())) {
				return (PerspectiveButton) child;
			}
			PerspectiveButton found = child instanceof Container ? X_find((Container) child, label) : null;
			if (found != null) {
				return found;
			}
		}
		return null;
	}
}
