/*
 * Paints one line of text and reports its size from font metrics, so callers can lay it out before
 * painting. Width and height come from the component's font via getFont, which subclasses may
 * override. Both are 0 when StringUtils.noValue rejects the text.
 */
package dev.gui;

import dev.util.StringUtils;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;

public class TextComponentPainter extends BasicComponentPainter {
  public String getText() {
    return fText;
  }

  public void setText(String text) {
    fText = text;
  }

  /**
   * The height goes to the base constructor; the one-argument constructor passes 16.
   */
  public TextComponentPainter(String text, int height) {
    super(0, 0, height, true);
    fText = text;
  }

  public TextComponentPainter(String text) {
    this(text, 16);
  }

  public TextComponentPainter() {
  }

  public int getHeight(Graphics g, Component component) {
    int retValue = 0;
    String text = getText();
    if (!StringUtils.noValue(text)) {
      FontMetrics metrics = g.getFontMetrics(getFont(component));

      retValue = metrics.getHeight();
    }
    return retValue;
  }

  /**
   * Width is the sum of the advance widths of all characters in the text.
   */
  public int getWidth(Graphics g, Component component) {
    int retValue = 0;
    String text = getText();
    if (!StringUtils.noValue(text)) {
      FontMetrics metrics = g.getFontMetrics(getFont(component));
      retValue = metrics
          .charsWidth(text.toCharArray(), 0, text.length());
    }
    return retValue;
  }

  public Color getColor() {
    return fColor;
  }

  public void setColor(Color color) {
    fColor = color;
  }

  /**
   * A null fColor leaves the graphics color as it was. Drawing at y equal to the ascent puts the
   * top of the text at the origin; the ascent comes from the graphics' current font, not from
   * getFont(component).
   */
  protected void paintImpl(Graphics g, Component component) {
    if (fColor != null) {
      g.setColor(fColor);
    }
    if (!StringUtils.noValue(getText())) {
      g.drawString(getText(), 0, g.getFontMetrics(g.getFont())
          .getAscent());
    }
  }

  protected Font getFont(Component component) {
    return component.getFont();
  }

  protected String fText;

  protected Color fColor;
}
