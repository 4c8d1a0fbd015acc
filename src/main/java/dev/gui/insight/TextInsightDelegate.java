package dev.gui.insight;

import java.awt.Point;

import javax.swing.text.JTextComponent;

/**
 * Supplies text to insert into a text component (for example completions). An
 * action returns the text to insert now, or returns <code>null</code> and
 * hands the text later to the consumer (for example from a popup).
 */
public interface TextInsightDelegate {

	/** @param location the caret point below the line.
	 * @param flipHeight the line height, to show a popup above the caret. */
	String[] doPrimaryAction(JTextComponent c, TextInsightConsumer consumer, Point location, int flipHeight);

	String[] doSecondaryAction(JTextComponent c, TextInsightConsumer consumer, Point location, int flipHeight);
}
