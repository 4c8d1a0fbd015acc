package dev.gui;

import java.awt.event.ActionListener;

import javax.swing.Timer;

/**
 * A one-shot timer that calls its listener on the Swing thread once the delay
 * has passed since it was last (re)started.
 */
public class DelayedInvoker extends Timer {
  public DelayedInvoker(int delay, ActionListener listener) {
    super(delay, listener);
    setRepeats(false);
  }

  /**
   * Starts the countdown again.
   */
  public void takeUp() {
    restart();
  }

  /**
   * Starts the countdown again with a new delay.
   */
  public void takeUp(int delay) {
    setDelay(delay);
    restart();
  }

  /**
   * Sets the delay, which is also the delay before the (only) call.
   */
  public void setDelay(int delay) {
    super.setDelay(delay);
    setInitialDelay(delay);
  }
}
