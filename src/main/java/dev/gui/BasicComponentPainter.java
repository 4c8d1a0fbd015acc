package dev.gui;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.Rectangle;

import javax.swing.JComponent;
import javax.swing.border.Border;

/**
 * Paints a decoration (an icon, a text) into a box inside a component. The box
 * is placed by the alignment, a GridBagConstraints anchor (0 = LINE_END).
 */
public abstract class BasicComponentPainter {
  public BasicComponentPainter() {
  }

  /**
   * @param alignment the GridBagConstraints anchor of the box
   * @param gap the distance of the box from the component's border
   * @param height the least height of the box
   * @param reserveSpace true, if the component keeps the box's width free of
   *          its own content
   */
  public BasicComponentPainter(int alignment, int gap, int height,
      boolean reserveSpace) {
    fAlignment = alignment;
    fGap = gap;
    fHeight = height;
    fReserveSpace = reserveSpace;
  }

  protected abstract void paintImpl(Graphics g, Component c);

  public abstract int getWidth(Graphics g, Component c);

  public abstract int getHeight(Graphics g, Component c);

  public boolean isReserveSpace() {
    return fReserveSpace;
  }

  /**
   * Returns the box in the component's coordinates.
   */
  public Rectangle getBounds(Graphics g, Component c) {
    Border border = (c instanceof JComponent) ? ((JComponent) c).getBorder()
        : null;
    Insets insets = (border != null) ? border.getBorderInsets(c) : new Insets(
        0, 0, 0, 0);
    int width = getWidth(g, c);
    int height = Math.max(fHeight, getHeight(g, c));
    int left = insets.left + fGap;
    int right = c.getWidth() - insets.right - fGap - width;
    int top = insets.top;
    int bottom = c.getHeight() - insets.bottom - height;
    int x = right;
    int y = (top + bottom) / 2;
    switch (fAlignment) {
    case GridBagConstraints.WEST:
    case GridBagConstraints.NORTHWEST:
    case GridBagConstraints.SOUTHWEST:
    case GridBagConstraints.LINE_START:
    case GridBagConstraints.FIRST_LINE_START:
    case GridBagConstraints.LAST_LINE_START:
      x = left;
      break;
    case GridBagConstraints.CENTER:
    case GridBagConstraints.NORTH:
    case GridBagConstraints.SOUTH:
    case GridBagConstraints.PAGE_START:
    case GridBagConstraints.PAGE_END:
      x = (left + right) / 2;
      break;
    }
    switch (fAlignment) {
    case GridBagConstraints.NORTH:
    case GridBagConstraints.NORTHWEST:
    case GridBagConstraints.NORTHEAST:
    case GridBagConstraints.PAGE_START:
    case GridBagConstraints.FIRST_LINE_START:
    case GridBagConstraints.FIRST_LINE_END:
      y = top;
      break;
    case GridBagConstraints.SOUTH:
    case GridBagConstraints.SOUTHWEST:
    case GridBagConstraints.SOUTHEAST:
    case GridBagConstraints.PAGE_END:
    case GridBagConstraints.LAST_LINE_START:
    case GridBagConstraints.LAST_LINE_END:
      y = bottom;
      break;
    }
    return new Rectangle(x, y, width, height);
  }

  /**
   * Paints the decoration into its box.
   */
  public void paint(Graphics g, Component c) {
    Rectangle r = getBounds(g, c);
    Graphics g2 = g.create(r.x, r.y, r.width, r.height);
    try {
      paintImpl(g2, c);
    }
    finally {
      g2.dispose();
    }
  }

  protected int fAlignment;

  protected int fGap;

  protected int fHeight;

  protected boolean fReserveSpace;
}
