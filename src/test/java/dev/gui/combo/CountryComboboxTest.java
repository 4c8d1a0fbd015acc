/*
 * Checks that CountryCombobox starts with no selection, lists more than 200 names in strict
 * English collation order, and selects a country by name in any case or by code, clearing the
 * selection for an unknown name. It also checks that StateCombobox starts empty, has 64 entries
 * and selects by code.
 */
package dev.gui.combo;

import static org.junit.Assert.*;

import java.text.Collator;
import java.util.Locale;

import org.junit.Test;

public class CountryComboboxTest {

	@Test
	public void listsCountriesAndSelectsByNameOrCode() {
		CountryCombobox countries = new CountryCombobox();
		assertNull(countries.getSelectedItem());
		assertTrue(countries.getItemCount() > 200);
		Collator collator = Collator.getInstance(Locale.ENGLISH);
		// Each comparison must be strictly less than 0, which also rules out duplicate names.
		for (int i = 1; i < countries.getItemCount(); i++)
			assertTrue(collator.compare(countries.getItemAt(i - 1), countries.getItemAt(i)) < 0);
		// "Åland Islands" at index 1 shows that the order follows the collator, not raw character
		// codes, which would put Å after Z.
		assertEquals("\u00c5land Islands", countries.getItemAt(1));
		countries.setSelectedCountry("united states");
		assertEquals("United States", countries.getSelectedItem());
		countries.setSelectedCountry("CA");
		assertEquals("Canada", countries.getSelectedItem());
		countries.setSelectedCountry("Atlantis");
		assertNull(countries.getSelectedItem());
	}

	@Test
	public void listsStatesAndSelectsByCode() {
		StateCombobox states = new StateCombobox();
		assertNull(states.getSelectedItem());
		assertEquals(64, states.getItemCount());
		states.setSelectedItem("ON");
		assertEquals("ON", states.getSelectedItem());
	}
}
