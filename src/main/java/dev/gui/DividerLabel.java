/*
 * Draws the label's text and then a two-pixel etched rule from the end of the text, or from the
 * left inset when there is no text, to the right inset, vertically centred.
 */
package dev.gui;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.UIManager;

/**
 * A label followed by an etched horizontal line at mid-height (across the
 * whole width when there is no text).
 */
public class DividerLabel extends JLabel {
  public DividerLabel() {
    super();
  }

  public DividerLabel(String text) {
    super(text);
  }

  protected void paintComponent(Graphics g) {
    super.paintComponent(g);
    Insets insets = getInsets();
    String text = getText();
    int x = insets.left;
    if (text != null && text.length() > 0) {
      x += g.getFontMetrics(getFont()).stringWidth(text) + getIconTextGap();
    }
    int right = getWidth() - insets.right;
    // Centres the two lines: a height of 16 gives y = 7, so they fall on rows 7 and 8.
    int y = (getHeight() - 2) / 2;
    g.setColor(UIManager.getColor("Separator.shadow"));
    g.drawLine(x, y, right, y);
    g.setColor(UIManager.getColor("Separator.highlight"));
    g.drawLine(x, y + 1, right, y + 1);
  }

  public Dimension getPreferredSize() {
    Dimension size = super.getPreferredSize();
    // Keeps room for both lines of the rule even when there is no text.
    size.height = Math.max(size.height, 2);
    return size;
  }
}
