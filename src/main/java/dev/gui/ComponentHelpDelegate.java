package dev.gui;

import java.awt.Component;

/**
 * Shows the help of a component.
 */
public interface ComponentHelpDelegate {
  boolean isHelpAvailable();

  void showHelp(Component c);
}
