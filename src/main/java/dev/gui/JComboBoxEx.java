/*
 * Lets layout code fix the combo box's preferred and minimum widths while keeping the heights the
 * look and feel computes; a width of zero or less, the default, keeps the computed width.
 */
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
    return UIUtils.setWidth(super.getPreferredSize(), fPreferredWidth);
  }

  public Dimension getMinimumSize() {
    return UIUtils.setWidth(super.getMinimumSize(), fMinimumWidth);
  }

  protected int fPreferredWidth;

  protected int fMinimumWidth;
}
