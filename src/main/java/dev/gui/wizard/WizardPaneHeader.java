/*
 * A header panel for wizard panes: a bold name line above an indented description line. It uses
 * the look and feel's text field background and a one-pixel bottom rule in the separator shadow
 * colour. The getters and setters only pass text to and from the two labels.
 */
package dev.gui.wizard;

import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.UIManager;

/**
 * The header of a wizard pane: a bold name over an indented description, on a
 * text background with a rule below.
 */
public class WizardPaneHeader extends JPanel {
  protected JLabel lblName = new JLabel();
  protected JLabel lblDescription = new JLabel();

  public WizardPaneHeader() {
    super(new GridBagLayout());
    // Taken from UIManager, so the colours follow the installed look and feel.
    setBackground(UIManager.getColor("TextField.background"));
    setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, UIManager
        .getColor("Separator.shadow")));
    // deriveFont keeps the label's family and size and changes only the style.
    lblName.setFont(lblName.getFont().deriveFont(Font.BOLD));
    add(lblName, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.LINE_START,
        GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 5), 0, 0));
    // The left inset of 15, against 5 for the name, indents the description by 10 pixels.
    add(lblDescription, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0, GridBagConstraints.LINE_START,
        GridBagConstraints.HORIZONTAL, new Insets(3, 15, 5, 5), 0, 0));
  }

  public String getNameText() {
    return lblName.getText();
  }

  public void setNameText(String value) {
    lblName.setText(value);
  }

  public String getDescriptionText() {
    return lblDescription.getText();
  }

  public void setDescriptionText(String value) {
    lblDescription.setText(value);
  }
}
