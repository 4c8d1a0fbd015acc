package dev.gui;

import java.awt.Dimension;

import javax.swing.JComboBox;

/**
 * A combo box with settable preferred and minimum widths.
 */
public class JComboBoxEx extends JComboBox {
  public JComboBoxEx() {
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
    Dimension size = super.getPreferredSize();
    if (fPreferredWidth > 0) {
      size.width = fPreferredWidth;
    }
    return size;
  }

  public Dimension getMinimumSize() {
    Dimension size = super.getMinimumSize();
    if (fMinimumWidth > 0) {
      size.width = fMinimumWidth;
    }
    return size;
  }

  protected int fPreferredWidth;

  protected int fMinimumWidth;
}
