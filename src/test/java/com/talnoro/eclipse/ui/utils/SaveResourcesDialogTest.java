/*
 * Checks the dialog that lists saveable resources with check boxes. show returns OK_PRESSED or
 * CANCEL_PRESSED, and after OK getResourcesToSave gives the checked resources. An empty list
 * returns OK_PRESSED without opening the dialog. Each show runs on the event thread with a null
 * parent, while answerInTurn presses the buttons from another thread.
 */
package com.talnoro.eclipse.ui.utils;

import static com.talnoro.eclipse.ui.EditorTestSupport.answerInTurn;
import static com.talnoro.eclipse.ui.WorkbenchTestSupport.onEdt;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Test;
import static org.junit.Assert.assertEquals;

public class SaveResourcesDialogTest {

	private final SaveableResource m_a = new EditorSaveableResource("dir/a.txt", "a.txt", null);
	private final SaveableResource m_b = new EditorSaveableResource("dir/b.txt", "b.txt", null);

	@Test
	public void okReturnsTheSelectedResources() throws Exception {
		SaveResourcesDialog dialog = new SaveResourcesDialog();
		// Deselecting all and then checking item #1 leaves only m_b checked.
		Thread answers = answerInTurn("Deselect All ", "#1", "OK");
		assertEquals(SaveResourcesDialog.OK_PRESSED, (int) onEdt(new Callable<Integer>() {
			public Integer call() {
				return dialog.show(null, List.of(m_a, m_b));
			}
		}));
		answers.join(30000);
		assertEquals(List.of(m_b), dialog.getResourcesToSave());

		// Shown again with other resources, the same dialog lists those, checked afresh.
		answers = answerInTurn("OK");
		onEdt(new Callable<Integer>() {
			public Integer call() {
				return dialog.show(null, List.of(m_a));
			}
		});
		answers.join(30000);
		// m_a was unchecked in the first showing, yet is returned here.
		assertEquals(List.of(m_a), dialog.getResourcesToSave());
	}

	@Test
	public void cancelIsReportedAndAnEmptyListNeedsNoDialog() throws Exception {
		SaveResourcesDialog dialog = new SaveResourcesDialog();
		Thread answers = answerInTurn("Cancel");
		assertEquals(SaveResourcesDialog.CANCEL_PRESSED, (int) onEdt(new Callable<Integer>() {
			public Integer call() {
				return dialog.show(null, List.of(m_a));
			}
		}));
		answers.join(30000);
		assertEquals(SaveResourcesDialog.OK_PRESSED, (int) onEdt(new Callable<Integer>() {
			public Integer call() {
				// No answers are armed for this call, so it only completes because the empty list
				// opens no dialog.
				return new SaveResourcesDialog().show(null, Collections.emptyList());
			}
		}));
	}
}
