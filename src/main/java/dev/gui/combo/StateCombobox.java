package dev.gui.combo;

import dev.gui.JComboBoxEx;

/**
 * A combo box of the postal codes of the US states (and DC) and of the
 * Canadian provinces and territories; nothing is selected at first.
 */
public class StateCombobox extends JComboBoxEx {
  private static final String[] STATES = { "AK", "AL", "AR", "AZ", "CA", "CO",
      "CT", "DC", "DE", "FL", "GA", "HI", "IA", "ID", "IL", "IN", "KS", "KY",
      "LA", "MA", "MD", "ME", "MI", "MN", "MO", "MS", "MT", "NC", "ND", "NE",
      "NH", "NJ", "NM", "NV", "NY", "OH", "OK", "OR", "PA", "RI", "SC", "SD",
      "TN", "TX", "UT", "VA", "VT", "WA", "WI", "WV", "WY", "AB", "BC", "MB",
      "NB", "NL", "NS", "NT", "NU", "ON", "PE", "QC", "SK", "YT" };

  public StateCombobox() {
    for (int i = 0; i < STATES.length; i++) {
      addItem(STATES[i]);
    }
    setSelectedIndex(-1);
  }
}
