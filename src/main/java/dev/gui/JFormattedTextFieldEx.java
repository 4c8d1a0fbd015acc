package dev.gui;

import java.text.ParseException;

import javax.swing.JFormattedTextField;
import javax.swing.text.MaskFormatter;

/**
 * A formatted text field whose value must fit a MaskFormatter mask.
 */
public class JFormattedTextFieldEx extends JFormattedTextField {
  /**
   * @throws IllegalArgumentException if the mask is not valid
   */
  public JFormattedTextFieldEx(String mask) {
    super(createFormatter(mask));
  }

  private static MaskFormatter createFormatter(String mask) {
    try {
      return new MaskFormatter(mask) {
        public Object stringToValue(String value) throws ParseException {
          // the empty mask is no value
          return value.equals(valueToString(null)) ? null : super.stringToValue(value);
        }
      };
    }
    catch (ParseException ex) {
      throw new IllegalArgumentException(ex.getMessage());
    }
  }
}
