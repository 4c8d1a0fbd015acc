package dev.gui;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/** Test helper: runs code on the Swing thread and answers the option panes it shows. */
public class GuiTests {

	/** Runs the call on the Swing thread without waiting (it may show a modal dialog). */
	public static <T> FutureTask<T> later(Callable<T> call) {
		// Runs the call as a FutureTask and returns at once, so the caller can answer a modal
		// dialog the call opens.
		FutureTask<T> task = new FutureTask<T>(call);
		SwingUtilities.invokeLater(task);
		return task;
	}

	/** Runs the call on the Swing thread and returns its result. */
	public static <T> T onEdt(Callable<T> call) throws Exception {
		// Throws TimeoutException after 10 seconds rather than hang the test when the Swing thread
		// is blocked.
		return later(call).get(10, TimeUnit.SECONDS);
	}

	/** Waits for the events queued so far to be handled. */
	public static void flush() throws Exception {
		// Two round trips: events queued by handlers during the first one are handled before the
		// second returns.
		onEdt(() -> null);
		onEdt(() -> null);
	}

	/** Waits for a showing window of the class that holds a component of the class inside. */
	public static <T> T waitShown(Class<? extends Window> windowClass, Class<T> cl) throws Exception {
		// Polls up to 100 times, 100 ms apart, so roughly 10 seconds before failing.
		for (int i = 0; i < 100; i++) {
			for (Window w : Window.getWindows()) {
				// Only windows that are showing and of the given class are searched.
				T found = w.isShowing() && windowClass.isInstance(w) ? find(w, cl) : null;
				if (found != null)
					return found;
			}
			Thread.sleep(100);
		}
		throw new AssertionError("no " + cl.getName() + " shown");
	}

	/** Waits for an option pane, answers it with the value and returns its message. */
	public static String answer(Object value) throws Exception {
		// Option panes are shown inside a JDialog.
		JOptionPane pane = waitShown(JDialog.class, JOptionPane.class);
		onEdt(() -> {
			// Setting the value closes the option pane's dialog, which then returns that value.
			pane.setValue(value);
			return null;
		});
		// String.valueOf also turns a message that isn't a String into text for comparison.
		return String.valueOf(pane.getMessage());
	}

	/** Returns the first component of the class in the tree, or null. */
	public static <T> T find(Component c, Class<T> cl) {
		if (cl.isInstance(c))
			return cl.cast(c);
		// Depth-first in child order. The loop never runs for a component that is not a Container.
		for (int i = 0; c instanceof Container && i < ((Container)c).getComponentCount(); i++) {
			T found = find(((Container)c).getComponent(i), cl);
			if (found != null)
				return found;
		}
		return null;
	}
}
