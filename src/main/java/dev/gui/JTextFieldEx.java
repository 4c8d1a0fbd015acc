/*
 * Keeps an ordered list of painters that decorate the field. Adding or removing one calls its init
 * or release hook, getInsets widens the right inset for every painter that reserves space so the
 * text stops before it, and paintComponent draws them all over the text. setIndicator manages one
 * text painter within that list.
 */
package dev.gui;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.util.Vector;

import javax.swing.JTextField;

/**
 * A text field with settable preferred and minimum widths that paints
 * component painters (such as its indicator) over its text.
 */
public class JTextFieldEx extends JTextField implements IndicatorHolder,
    ComponentPainterHolder {
  public JTextFieldEx() {
    super();
  }

  public void setPreferredWidth(int width) {
    fPreferredWidth = width;
    revalidate();
  }

  public void setMinimumWidth(int width) {
    fMinimumWidth = width;
    revalidate();
  }

  public Dimension getPreferredSize() {
    return UIUtils.setWidth(super.getPreferredSize(), fPreferredWidth);
  }

  public Dimension getMinimumSize() {
    return UIUtils.setWidth(super.getMinimumSize(), fMinimumWidth);
  }

  /**
   * Shows the indicator text at the end of the field; null or empty removes
   * it.
   */
  public void setIndicator(String indicator) {
    // Null or empty removes the indicator painter if there is one; otherwise the first non-empty
    // text creates and adds it, and later texts only replace its text.
    if (indicator == null || indicator.length() == 0) {
      if (fIndicatorPainter != null) {
        removeComponentPainter(fIndicatorPainter);
        fIndicatorPainter = null;
      }
    }
    else if (fIndicatorPainter == null) {
      fIndicatorPainter = new TextComponentPainter(indicator);
      addComponentPainter(fIndicatorPainter);
    }
    else {
      fIndicatorPainter.setText(indicator);
      // A new text can change the painter's width and so the insets, hence the relayout.
      revalidate();
      repaint();
    }
  }

  public void addComponentPainter(BasicComponentPainter painter) {
    fComponentPainters.add(painter);
    if (painter instanceof InitializableComponentPainter) {
      ((InitializableComponentPainter) painter).init(this);
    }
    revalidate();
    repaint();
  }

  public void removeComponentPainter(BasicComponentPainter painter) {
    // release runs only if the painter was in the list; Vector.remove drops just the first copy of
    // a painter added twice.
    if (fComponentPainters.remove(painter)
        && painter instanceof InitializableComponentPainter) {
      ((InitializableComponentPainter) painter).release(this);
    }
    revalidate();
    repaint();
  }

  /**
   * Widens the right inset by the painters that reserve their space.
   */
  public Insets getInsets() {
    Insets insets = super.getInsets();
    // The vector is null only while the JTextField constructor is still running, before this
    // class's field initializer. Then, with no painters, or when getGraphics gives null because
    // the field is not displayable, the plain insets are returned.
    Graphics g = (fComponentPainters == null || fComponentPainters.isEmpty()) ? null
        : getGraphics();
    if (g != null) {
      insets = (Insets) insets.clone();
      for (int i = 0; i < fComponentPainters.size(); i++) {
        BasicComponentPainter painter = (BasicComponentPainter) fComponentPainters
            .get(i);
        if (painter.isReserveSpace()) {
          // A painter 30 pixels wide with a gap of 4 widens the right inset by 34.
          insets.right += painter.getWidth(g, this) + painter.fGap;
        }
      }
      g.dispose();
    }
    return insets;
  }

  protected void paintComponent(Graphics g) {
    super.paintComponent(g);
    for (int i = 0; i < fComponentPainters.size(); i++) {
      ((BasicComponentPainter) fComponentPainters.get(i)).paint(g, this);
    }
  }

  protected Vector fComponentPainters = new Vector();

  protected TextComponentPainter fIndicatorPainter;

  protected int fPreferredWidth;

  protected int fMinimumWidth;
}
