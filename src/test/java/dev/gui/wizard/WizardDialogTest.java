/*
 * Tests WizardDialog. The tests cover closing main's wizard with Escape or Cancel, moving between
 * panes with Next and Back, and finishing with OK. A third test runs a ProgressWizardPane whose
 * operations change status on a background thread. Each wizard runs modally through later or on
 * its own thread, and buttons are clicked on the Swing thread followed by flush, so that a pane
 * switch is finished before the state is checked.
 */
package dev.gui.wizard;

import static dev.gui.GuiTests.*;
import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import javax.swing.JOptionPane;

import org.junit.Test;

public class WizardDialogTest {

	/**
	 * next returns NEXT_PANE_NONE while fStay is set, otherwise fNext, which holds a pane name or
	 * null; only the pane named "B" can finish, and finish returns 1.
	 */
	static class Pane extends WizardPane {
		boolean fStay;
		String fNext;

		Pane(String name) {
			setName(name);
		}

		public String next() {
			return fStay ? WizardDialog.NEXT_PANE_NONE : fNext;
		}

		public boolean canFinish() {
			return "B".equals(getName());
		}

		public int finish() {
			return 1;
		}
	}

	static void click(javax.swing.JButton button) throws Exception {
		onEdt(() -> {
			button.doClick();
			return null;
		});
		// flush waits for events the click queued, such as the switch to another pane.
		flush();
	}

	@Test
	public void mainClosesOnEscapeOrCancelAndFreesItsWindows() throws Exception {
		for (int step = 0; step < 2; step++) {
			// main blocks until the wizard closes, so it runs on its own thread.
			Thread main = new Thread(() -> WizardDialog.main(new String[0]));
			main.start();
			WizardDialog d = waitShown(WizardDialog.class, WizardDialog.class);
			Window owner = d.getOwner();
			// The owner is expected to be a FakeOwnerFrame, and it must be disposed together with
			// the wizard.
			assertTrue(owner instanceof dev.gui.FakeOwnerFrame);
			final int s = step;
			onEdt(() -> {
				if (s == 0)
					d.getCancelButton().dispatchEvent(new KeyEvent(d.getCancelButton(), KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_ESCAPE, KeyEvent.CHAR_UNDEFINED));
				else
					d.getCancelButton().doClick();
				return null;
			});
			// Waits up to 10 seconds for main to return.
			main.join(10000);
			assertFalse(main.isAlive());
			// Escape and Cancel both give the modal result 2.
			assertEquals(2, d.getModalResult());
			assertFalse(d.isDisplayable() || owner.isDisplayable());
		}
	}

	@Test
	public void nextAndBackMoveFinishClosesWithOk() throws Exception {
		Pane a = new Pane("A"), b = new Pane("B"), c = new Pane("C");
		WizardDialog d = onEdt(() -> {
			WizardDialog w = new WizardDialog();
			w.addWizardPane(a);
			w.addWizardPane(b);
			w.addWizardPane(c);
			return w;
		});
		// executeModal blocks until the wizard closes, so it runs through later.
		FutureTask<Boolean> result = later(d::executeModal);
		waitShown(WizardDialog.class, WizardDialog.class);
		flush();
		assertSame(a, d.getActiveWizardPane());
		// On the first pane Back is disabled, and OK is disabled because only "B" can finish.
		assertFalse(d.btnBack.isEnabled() || d.getOkButton().isEnabled());
		// C reached by name from A, later in order from B: Back leads to B
		a.fNext = "C";
		click(d.btnNext);
		assertSame(c, d.getActiveWizardPane());
		// Back from C returns to A, the pane that led there by name.
		click(d.btnBack);
		// A null next moves to the following pane in order.
		a.fNext = null;
		click(d.btnNext);
		click(d.btnNext);
		assertSame(c, d.getActiveWizardPane());
		// After A, B, C in order, Back goes to B, so Back follows the path taken and not the pane
		// order.
		click(d.btnBack);
		assertSame(b, d.getActiveWizardPane());
		click(d.btnBack);
		// NEXT_PANE_NONE keeps A active when Next is clicked.
		a.fStay = true;
		click(d.btnNext);
		assertSame(a, d.getActiveWizardPane());
		a.fStay = false;
		click(d.btnNext);
		assertSame(b, d.getActiveWizardPane());
		click(d.btnBack);
		assertSame(a, d.getActiveWizardPane());
		click(d.btnNext);
		// B can finish, so OK is enabled; it closes the wizard, executeModal returns true, and the
		// modal result is 1.
		click(d.getOkButton());
		assertTrue(result.get(10, TimeUnit.SECONDS));
		assertEquals(1, d.getModalResult());
	}

	/**
	 * start runs a background thread that marks the first operation running then done and the
	 * second running, counts down fRunning, waits on fGo, then marks the second failed and counts
	 * down fDone. stop counts its calls and returns true.
	 */
	static class Progress extends ProgressWizardPane {
		ProgressWizardPane.Operation fFirst = new Operation("First", "Doing the first"), fSecond = new Operation("Second", "Doing the second");
		CountDownLatch fRunning = new CountDownLatch(1), fGo = new CountDownLatch(1), fDone = new CountDownLatch(1);
		int fStops;

		Progress() {
			addOperation(fFirst);
			addOperation(fSecond);
		}

		public boolean start() {
			// The operations run on another thread, so the Swing thread is free while the test
			// checks the running state.
			super.start();
			new Thread(() -> {
				fFirst.setStatus(Operation.RUNNING);
				fFirst.setStatus(Operation.DONE);
				fSecond.setStatus(Operation.RUNNING);
				fRunning.countDown();
				try {
					// Holding here lets the test check the display while the second operation is
					// running.
					fGo.await();
				} catch (InterruptedException e) {
				}
				fSecond.setStatus(Operation.FAILED);
				fDone.countDown();
			}).start();
			return true;
		}

		public boolean stop() {
			fStops++;
			return true;
		}
	}

	/**
	 * Paints the operation's icon into a transparent 12 by 12 image and returns the first
	 * non-transparent pixel, scanning column by column; it returns null when nothing was painted.
	 */
	static Color paintedColor(ProgressWizardPane.Operation op) {
		BufferedImage image = new BufferedImage(12, 12, BufferedImage.TYPE_INT_ARGB);
		op.paintIcon(op.lblOperation, image.getGraphics(), 0, 0);
		for (int x = 0; x < 12; x++)
			for (int y = 0; y < 12; y++)
				if (image.getRGB(x, y) != 0)
					return new Color(image.getRGB(x, y));
		return null;
	}

	@Test
	public void progressPaneRunsItsOperationsAndShowsStatuses() throws Exception {
		Progress p = new Progress();
		assertTrue(p.lblDescription.getPreferredSize().height > 0);
		WizardDialog d = onEdt(() -> {
			WizardDialog w = new WizardDialog();
			w.addWizardPane(p);
			return w;
		});
		FutureTask<Boolean> result = later(d::executeModal);
		// Waits until the second operation is marked running; flush then lets the label and icons
		// update.
		assertTrue(p.fRunning.await(10, TimeUnit.SECONDS));
		flush();
		// The description shows the running operation's text.
		assertEquals("Doing the second", p.lblDescription.getText());
		// A done operation is painted in dark green (0, 128, 0), and a running one paints
		// something.
		assertEquals(new Color(0, 128, 0), paintedColor(p.fFirst));
		assertNotNull(paintedColor(p.fSecond));
		// Back, Next and OK all stay disabled while the operations run.
		assertFalse(d.btnBack.isEnabled() || d.btnNext.isEnabled() || d.getOkButton().isEnabled());
		p.fGo.countDown();
		assertTrue(p.fDone.await(10, TimeUnit.SECONDS));
		flush();
		// A failed operation is painted red, and the description is reset to a single space.
		assertEquals(Color.red, paintedColor(p.fSecond));
		assertEquals(" ", p.lblDescription.getText());
		// the cancel prompt: "No" leaves the work running and the wizard open, "Yes" stops it
		later(() -> {
			d.getCancelButton().doClick();
			return null;
		});
		assertEquals(ProgressWizardPane.res.getString("ProgressCancelPrompt"), answer(JOptionPane.NO_OPTION));
		flush();
		assertTrue(d.isShowing());
		// Answering No leaves stop uncalled and the wizard showing.
		assertEquals(0, p.fStops);
		later(() -> {
			d.getCancelButton().doClick();
			return null;
		});
		answer(JOptionPane.YES_OPTION);
		assertFalse(result.get(10, TimeUnit.SECONDS));
		// Answering Yes calls stop once and makes executeModal return false.
		assertEquals(1, p.fStops);
	}
}
