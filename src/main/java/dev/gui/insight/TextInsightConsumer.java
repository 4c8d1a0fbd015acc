package dev.gui.insight;

/** Receives the text that a {@link TextInsightDelegate} hands on later. */
public interface TextInsightConsumer {

	void consumePrimaryAction(String[] result);

	void consumeSecondaryAction(String[] result);
}
