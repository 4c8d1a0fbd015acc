/*
 * Checks that toCurrency turns a default-locale formatted amount into exact hundredths: 1234567.89
 * gives 123456789 and 0.29 gives 29.
 */
package dev.util;

import static org.junit.Assert.*;

import java.text.NumberFormat;

import org.junit.Test;

public class StringConverterTest {

    @Test
    public void toCurrencyKeepsEveryHundredth() throws Exception {
        NumberFormat format = NumberFormat.getNumberInstance();
        assertEquals(123456789L, StringConverter.toCurrency(format.format(1234567.89)));
        assertEquals(29L, StringConverter.toCurrency(format.format(0.29)));
    }
}
