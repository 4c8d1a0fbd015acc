package dev.gui;

import java.awt.Component;

/**
 * A component painter that is told when it is added to a component and when it
 * is removed.
 */
public interface InitializableComponentPainter {
  void init(Component c);

  void release(Component c);
}
