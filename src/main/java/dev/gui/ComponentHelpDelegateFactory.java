package dev.gui;

import javax.swing.JComponent;
import javax.swing.JDialog;

/**
 * Creates the help delegates of dialogs; the application registers one with
 * {@link #setInstance(ComponentHelpDelegateFactory)}.
 */
public abstract class ComponentHelpDelegateFactory {
  private static ComponentHelpDelegateFactory fInstance;

  /**
   * Returns the registered factory, or null.
   */
  public static ComponentHelpDelegateFactory getInstance() {
    return fInstance;
  }

  public static void setInstance(ComponentHelpDelegateFactory instance) {
    fInstance = instance;
  }

  public abstract ComponentHelpDelegate create(JDialog dialog,
      JComponent content);
}
