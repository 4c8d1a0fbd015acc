/*
 * A Color whose value is looked up from the UIManager under fColorKey on each getRGB call, falling
 * back to fDefaultColor, then brightened or darkened by fKoefficient. The adjusted color is cached
 * and recomputed only when the looked-up color changes, so switching look and feel is picked up
 * without rebuilding.
 */
package dev.gui;

import java.awt.Color;

import javax.swing.UIManager;

public class LafColor extends Color {
  public LafColor() {
    super(0);
  }

  public LafColor(String colorKey, float koefficient, Color defaultColor) {
    this();

    fColorKey = colorKey;
    fKoefficient = koefficient;
    fDefaultColor = defaultColor;
  }

  public LafColor(String colorKey, float koefficient) {
    this(colorKey, koefficient, null);
  }

  public LafColor(String colorKey) {
    this(colorKey, 0.f);
  }

  @Override
  public int getRGB() {
    Color color = UIManager.getColor(fColorKey);
    if (color == null) {
      color = fDefaultColor;
    }
    if (color != null) {
      // Color.equals compares RGB values, so an equal color from a new look and feel reuses the
      // cache.
      if (fCachedLafColor == null || !fCachedLafColor.equals(color)) {
        fCachedColor = fCachedLafColor = color;
        // Positive brightens, negative darkens by its absolute value, zero keeps the color
        // unchanged.
        if (fKoefficient > 0.f) {
          fCachedColor = UIUtils.getBrighter(fCachedLafColor, fKoefficient);
        }
        if (fKoefficient < 0.f) {
          fCachedColor = UIUtils.getDarker(fCachedLafColor, Math
              .abs(fKoefficient));
        }
      }
    }
    // Returns 0 only if no color was ever found; otherwise the last cached value survives a later
    // null lookup.
    return fCachedColor != null ? fCachedColor.getRGB() : 0;
  }

  protected String fColorKey;

  protected float fKoefficient = 0.f;

  protected Color fDefaultColor;

  protected Color fCachedLafColor;

  protected Color fCachedColor;
}
