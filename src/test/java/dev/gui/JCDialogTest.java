/*
 * Tests JCDialog and OkCancelHelpDialog while they run modally. A dialog is opened through later,
 * waitShown waits for it to appear, and it is then driven on the Swing thread. The tests check
 * that OK closes only when canClose allows it and that Cancel and Escape give the cancel result.
 * They also check that the Help button appears only once a help delegate factory is installed, and
 * that Help and F1 both reach the delegate. The last test checks that centerOnOwner centers the
 * dialog on its frame and that a prompt opened from the dialog takes the frame's title.
 */
package dev.gui;

import static dev.gui.GuiTests.*;
import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JWindow;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class JCDialogTest {

	/**
	 * canClose returns fCanClose, so OK closes the dialog only after the test sets that field.
	 */
	static class Dialog extends OkCancelHelpDialog {
		boolean fCanClose;

		Dialog() {
			super((Frame)null, "Test", true);
		}

		protected boolean canClose() {
			return fCanClose;
		}
	}

	static void press(Component c, int key) {
		// A key press with the given key code and no character, sent straight to the component.
		c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_PRESSED, 0, 0, key, KeyEvent.CHAR_UNDEFINED));
	}

	@Test
	public void okOnlyWhenCanCloseCancelAndEscapeGiveCancel() throws Exception {
		JLabel content = new JLabel("content");
		// Step 0 closes the dialog with OK, step 1 with the Cancel button, and step 2 with Escape
		// pressed on the content.
		for (int step = 0; step < 3; step++) {
			Dialog d = onEdt(Dialog::new);
			// executeModal blocks until the dialog closes, so it runs through later while the test
			// drives the dialog.
			FutureTask<Integer> result = later(() -> JCDialog.executeModal(d, content));
			waitShown(Dialog.class, Dialog.class);
			final int s = step;
			onEdt(() -> {
				if (s == 0) {
					// The first OK click comes while canClose is false and must leave the dialog
					// open.
					d.getOkButton().doClick();
					assertTrue(d.isVisible());
					d.fCanClose = true;
					d.getOkButton().doClick();
				} else if (s == 1)
					d.getCancelButton().doClick();
				else
					press(content, KeyEvent.VK_ESCAPE);
				return null;
			});
			// The result is 1 for OK and 2 for both Cancel and Escape.
			assertEquals(s == 0 ? 1 : 2, result.get(10, TimeUnit.SECONDS).intValue());
			// Closing disposes the dialog, so it is no longer displayable.
			assertFalse(d.isDisplayable());
		}
	}

	@Test
	public void helpShowsOnlyWithHelpDelegate() throws Exception {
		int[] shown = new int[1];
		for (int step = 0; step < 2; step++) {
			// Each step gets a new label, since Swing removes a component from its old parent when
			// it is added to another.
			JLabel content = new JLabel("content");
			// first from a component in a plain window, which is neither a frame nor a dialog
			Component parent = step == 0 ? new JWindow().add(new JLabel()) : null;
			FutureTask<Integer> result = later(() -> OkCancelHelpDialog.executeModal(parent, "Test", content));
			OkCancelHelpDialog d = waitShown(OkCancelHelpDialog.class, OkCancelHelpDialog.class);
			// The Help button shows only in step 1, because the factory is installed at the end of
			// step 0.
			assertEquals(step == 1, d.getHelpButton().isVisible());
			if (step == 1)
				onEdt(() -> {
					assertTrue(d.getHelpButton().isEnabled());
					// The F1 key and the Help click each call showHelp once, which gives the count
					// of 2 checked at the end.
					press(content, KeyEvent.VK_F1);
					d.getHelpButton().doClick();
					return null;
				});
			onEdt(() -> {
				d.getCancelButton().doClick();
				return null;
			});
			assertEquals(2, result.get(10, TimeUnit.SECONDS).intValue());
			ComponentHelpDelegateFactory.setInstance(new ComponentHelpDelegateFactory() {
				public ComponentHelpDelegate create(JDialog dialog, JComponent c) {
					return new ComponentHelpDelegate() {
						public boolean isHelpAvailable() {
							return true;
						}

						public void showHelp(Component c) {
							shown[0]++;
						}
					};
				}
			});
		}
		// Clearing the factory keeps the help delegate from carrying into other tests.
		ComponentHelpDelegateFactory.setInstance(null);
		assertEquals(2, shown[0]);
	}

	@Test
	public void centerOnOwnerAndMessagesTakeTheOwnersTitle() throws Exception {
		JFrame frame = onEdt(() -> {
			JFrame f = new JFrame("Owner");
			// The frame's center is at (300, 250), that is 100 + 400 / 2 and 100 + 300 / 2.
			f.setBounds(100, 100, 400, 300);
			f.setVisible(true);
			return f;
		});
		try {
			JCDialog d = onEdt(() -> {
				JCDialog dialog = new JCDialog(frame);
				dialog.setSize(100, 50);
				dialog.centerOnOwner();
				return dialog;
			});
			Rectangle r = d.getBounds();
			// The dialog's center must be within 2 pixels of the frame's center; for a 100 by 50
			// dialog that puts its corner near (250, 225).
			assertEquals(300, r.x + r.width / 2, 2);
			assertEquals(250, r.y + r.height / 2, 2);
			// The prompt is opened from a component inside d, and the window that shows it is
			// expected to carry the title "Owner".
			FutureTask<Integer> answer = later(() -> JCDialog.prompt(d.getContentPane(), "Sure?"));
			JOptionPane pane = waitShown(JDialog.class, JOptionPane.class);
			assertEquals("Owner", ((JDialog)SwingUtilities.getWindowAncestor(pane)).getTitle());
			assertEquals("Sure?", answer(JOptionPane.NO_OPTION));
			assertEquals(JOptionPane.NO_OPTION, answer.get(10, TimeUnit.SECONDS).intValue());
		} finally {
			// The frame is disposed on the Swing thread even when an assertion fails.
			onEdt(() -> {
				frame.dispose();
				return null;
			});
		}
	}
}
