package com.jp.protection.gui;

import static org.junit.Assert.*;

import dev.gui.wizard.WizardDialog;
import dev.gui.wizard.WizardPane;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

/**
 * Test helper: drives Swing windows as a user would, without blocking on
 * modal dialogs.
 */
public final class GuiTests {

	private GuiTests() {
	}

	/** Runs the call on its own thread, e.g. one that shows a modal dialog */
	public static <T> FutureTask<T> async(Callable<T> call) {
		FutureTask<T> task = new FutureTask<T>(call);
		Thread thread = new Thread(task);
		// Daemon, so a thread still held by a modal dialog that a failed test left open cannot
		// keep the JVM from exiting.
		thread.setDaemon(true);
		thread.start();
		return task;
	}

	/**
	 * Runs the call on the EDT and waits for it; get() rethrows what the call threw, wrapped in an
	 * ExecutionException. Must not be called on the EDT itself, where invokeAndWait throws.
	 */
	public static <T> T edt(Callable<T> call) throws Exception {
		FutureTask<T> task = new FutureTask<T>(call);
		SwingUtilities.invokeAndWait(task);
		return task.get();
	}

	/** Waits at most 20 s until the condition, checked on the EDT, holds */
	public static void waitFor(String what, Callable<Boolean> condition) throws Exception {
		// Polls every 50 ms; the deadline is 20000 ms after the first check.
		long end = System.currentTimeMillis() + 20000;
		while (!edt(condition).booleanValue()) {
			if (System.currentTimeMillis() > end)
				fail("timed out waiting for " + what);
			Thread.sleep(50);
		}
	}

	/**
	 * Runs the action, then waits at most 20 s until no thread of the class with the simple name runs
	 * @return the exception that a thread left uncaught meanwhile, or null
	 */
	public static Throwable uncaughtUntilEnd(final String threadClass, Callable<?> action) throws Exception {
		final Throwable[] uncaught = new Throwable[1];
		// The handler is process-wide and keeps only the last uncaught exception of any thread.
		Thread.setDefaultUncaughtExceptionHandler((t, e) -> uncaught[0] = e);
		try {
			action.call();
			waitFor(threadClass, () -> Thread.getAllStackTraces().keySet().stream()
					.noneMatch(t -> t.getClass().getSimpleName().equals(threadClass)));
		} finally {
			// Reset even when the action or the wait fails, so later tests do not write into this
			// array.
			Thread.setDefaultUncaughtExceptionHandler(null);
		}
		return uncaught[0];
	}

	/** @return the showing window of the type */
	public static <T extends Window> T window(final Class<T> type) throws Exception {
		final Window[] found = new Window[1];
		waitFor(type.getName(), () -> {
			for (Window w : Window.getWindows())
				if (type.isInstance(w) && w.isShowing())
					found[0] = w;
			return found[0] != null;
		});
		return type.cast(found[0]);
	}

	/** @return the active pane of the wizard, once it is of the type */
	public static <T extends WizardPane> T pane(final WizardDialog wizard, final Class<T> type) throws Exception {
		waitFor(type.getName(), () -> type.isInstance(wizard.getActiveWizardPane()) && wizard.getActiveWizardPane().isShowing());
		return type.cast(wizard.getActiveWizardPane());
	}

	/** Disposes every window, e.g. those a failed test left open */
	public static void disposeAll() throws Exception {
		edt(() -> {
			for (Window w : Window.getWindows())
				w.dispose();
			return null;
		});
	}

	/** @return the showing message box, if any */
	public static JOptionPane optionPane() {
		for (Window w : Window.getWindows())
			if (w instanceof JDialog && w.isShowing() && find(w, JOptionPane.class, null) != null)
				return find(w, JOptionPane.class, null);
		return null;
	}

	/** Waits for a message box, closes it and returns its message */
	public static String message() throws Exception {
		waitFor("a message", () -> optionPane() != null);
		return edt(() -> {
			JOptionPane pane = optionPane();
			// Setting the value ends the box as if OK were pressed.
			pane.setValue(Integer.valueOf(JOptionPane.OK_OPTION));
			return String.valueOf(pane.getMessage());
		});
	}

	/** @return the first showing component of the type with the text, if given */
	public static <T extends Component> T find(Container c, Class<T> type, String text) {
		for (Component child : c.getComponents()) {
			// Depth first: a child is tried before its own descendants, and the first match in
			// that order wins.
			if (type.isInstance(child) && child.isShowing() && (text == null || text.equals(textOf(child))))
				return type.cast(child);
			if (child instanceof Container) {
				T found = find((Container) child, type, text);
				if (found != null)
					return found;
			}
		}
		return null;
	}

	/**
	 * Only buttons, labels and text components have a text here; any other component gives null
	 * and matches only a null text.
	 */
	static String textOf(Component c) {
		return c instanceof AbstractButton ? ((AbstractButton) c).getText()
				: c instanceof JLabel ? ((JLabel) c).getText()
				: c instanceof JTextComponent ? ((JTextComponent) c).getText() : null;
	}

	/** Clicks the showing button with the text; does not wait for what it opens */
	public static void click(final Container c, final String text) throws Exception {
		final AbstractButton button = edt(() -> find(c, AbstractButton.class, text));
		assertNotNull(text, button);
		assertTrue(text, edt(() -> button.isEnabled()));
		// Posted rather than run with edt(), since the click may open a modal dialog and
		// invokeAndWait would then not return until that dialog closed.
		SwingUtilities.invokeLater(() -> button.doClick());
		// Returns once the queued click has run or its modal dialog has started pumping events.
		edt(() -> null);
	}

	/** Types the text into the field that the showing label with the label text is for */
	public static void type(final Container c, final String label, final String text) throws Exception {
		edt(() -> {
			((JTextComponent) find(c, JLabel.class, label).getLabelFor()).setText(text);
			return null;
		});
	}
}
