package dev.gui.combo;

import dev.gui.JComboBoxEx;

import java.text.Collator;
import java.util.Collections;
import java.util.Locale;
import java.util.Vector;

/**
 * A combo box of the countries' English names, sorted; nothing is selected at
 * first.
 */
public class CountryCombobox extends JComboBoxEx {
  public CountryCombobox() {
    Vector names = new Vector();
    String[] countries = Locale.getISOCountries();
    for (int i = 0; i < countries.length; i++) {
      names.add(getCountryName(countries[i]));
    }
    Collections.sort(names, Collator.getInstance(Locale.ENGLISH));
    for (int i = 0; i < names.size(); i++) {
      addItem(names.get(i));
    }
    setSelectedIndex(-1);
  }

  private static String getCountryName(String isoCountry) {
    return new Locale("", isoCountry).getDisplayCountry(Locale.ENGLISH);
  }

  /**
   * Selects the country by its name (ignoring case) or ISO code; null or an
   * unknown country clears the selection.
   */
  public void setSelectedCountry(String country) {
    String[] countries = Locale.getISOCountries();
    for (int i = 0; country != null && i < countries.length; i++) {
      String name = getCountryName(countries[i]);
      if (name.equalsIgnoreCase(country)
          || countries[i].equalsIgnoreCase(country)) {
        setSelectedItem(name);
        return;
      }
    }
    setSelectedIndex(-1);
  }
}
