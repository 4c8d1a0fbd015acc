package dev.gui;

/**
 * A component that shows an indicator (such as a mark of a required field).
 */
public interface IndicatorHolder {
  /**
   * Sets the indicator text; null or empty removes it.
   */
  void setIndicator(String indicator);
}
