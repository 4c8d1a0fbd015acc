package dev.gui.insight;

/** A container that hands on the {@link TextInsightDelegate} of its text components. */
public interface TextInsightDelegateProxy {

	TextInsightDelegate getTextInsightDelegate();
}
