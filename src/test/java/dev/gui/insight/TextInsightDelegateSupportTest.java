/*
 * Drives TextInsightDelegateSupport on a text field whose parent panel is a TextInsightDelegate.
 * Delegating returns "ab" and "c" from its primary action, and it passes "2" to the consumer from
 * its secondary action. The test sends Ctrl-Space and Ctrl-Shift-Space key releases and two mouse
 * clicks, and expects the delegate's strings in the field's text.
 */
package dev.gui.insight;

import static dev.gui.GuiTests.*;
import static org.junit.Assert.*;

import dev.gui.JTextFieldEx;

import java.awt.Point;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import javax.swing.JPanel;
import javax.swing.text.JTextComponent;

import org.junit.Test;

public class TextInsightDelegateSupportTest {

	/**
	 * The field is added to this panel, and the support is given no other delegate.
	 */
	static class Delegating extends JPanel implements TextInsightDelegate {
		public String[] doPrimaryAction(JTextComponent c, TextInsightConsumer consumer, Point location, int flipHeight) {
			// The primary action returns its strings, while the secondary one hands them to the
			// consumer and returns null; both routes are expected to insert text.
			return new String[] { "ab", "c" };
		}

		public String[] doSecondaryAction(JTextComponent c, TextInsightConsumer consumer, Point location, int flipHeight) {
			consumer.consumeSecondaryAction(new String[] { "2" });
			return null;
		}
	}

	static void key(TextInsightDelegateSupport support, JTextComponent c, int modifiers) {
		// Calls keyReleased directly with a space key and the given modifiers, without going
		// through the event queue.
		support.keyReleased(new KeyEvent(c, KeyEvent.KEY_RELEASED, 0, modifiers, KeyEvent.VK_SPACE, ' '));
	}

	static void click(JTextComponent c, int x, int y) {
		c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_CLICKED, 0, 0, x, y, 1, false));
	}

	@Test
	public void keyActionsAndMarkClickInsertWhatTheDelegateReturns() throws Exception {
		String text = onEdt(() -> {
			JTextFieldEx field = new JTextFieldEx();
			new Delegating().add(field);
			field.setSize(200, 22);
			TextInsightDelegateSupport support = new TextInsightDelegateSupport(field);
			key(support, field, InputEvent.CTRL_MASK);
			// Before setEnabled(true) the key release inserts nothing.
			assertEquals("", field.getText());
			support.setEnabled(true);
			key(support, field, InputEvent.CTRL_MASK);
			key(support, field, InputEvent.CTRL_MASK | InputEvent.SHIFT_MASK);
			// The expected "abc2abc" is "abc" from Ctrl, "2" from Ctrl-Shift, and one more "abc"
			// from the two clicks together.
			click(field, 100, 10);
			click(field, 194, 6);
			return field.getText();
		});
		assertEquals("abc2abc", text);
	}
}
