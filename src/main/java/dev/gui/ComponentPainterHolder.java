package dev.gui;

/**
 * A component that paints component painters over its content.
 */
public interface ComponentPainterHolder {
  void addComponentPainter(BasicComponentPainter painter);

  void removeComponentPainter(BasicComponentPainter painter);
}
