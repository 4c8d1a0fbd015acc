package dev.gui;

import java.awt.Color;
import java.awt.Component;
import java.awt.ComponentOrientation;
import java.awt.Dimension;
import java.util.Locale;

public class UIUtils {
  public static boolean isMac() {
    return System.getProperty("os.name", "").startsWith("Mac");
  }

  /**
   * Moves each channel of the color towards white by the coefficient (0..1).
   */
  public static Color getBrighter(Color c, float k) {
    k = Math.max(0.f, Math.min(1.f, k));
    return new Color(c.getRed() + (int) ((255 - c.getRed()) * k), c.getGreen()
        + (int) ((255 - c.getGreen()) * k), c.getBlue()
        + (int) ((255 - c.getBlue()) * k), c.getAlpha());
  }

  /**
   * Moves each channel of the color towards black by the coefficient (0..1).
   */
  public static Color getDarker(Color c, float k) {
    k = 1.f - Math.max(0.f, Math.min(1.f, k));
    return new Color((int) (c.getRed() * k), (int) (c.getGreen() * k),
        (int) (c.getBlue() * k), c.getAlpha());
  }

  /**
   * Sets the width of the size, if the width is positive.
   */
  static Dimension setWidth(Dimension size, int width) {
    if (width > 0) {
      size.width = width;
    }
    return size;
  }

  /**
   * Applies the orientation of the default locale to the component tree.
   */
  public static void applyComponentOrientation(Component c) {
    c.applyComponentOrientation(ComponentOrientation.getOrientation(Locale
        .getDefault()));
  }
}
