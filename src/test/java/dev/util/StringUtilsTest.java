/*
 * Tests the string helpers: SQL-style like matching, ${name} macro expansion, HTML tag removal,
 * comma-separated byte conversion and message formatting.
 */
package dev.util;

import static org.junit.Assert.*;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

public class StringUtilsTest {

    @Test
    public void like() {
        // % matches any run of characters and _ exactly one, while '.' is literal.
        assertTrue(StringUtils.like("abc.txt", "a%.t_t"));
        assertFalse(StringUtils.like("abcXtxt", "abc.txt"));
        // _ needs exactly one character, and "ab" has none between a and b.
        assertFalse(StringUtils.like("ab", "a_b"));
    }

    @Test
    public void expandMacro() {
        Map macros = new HashMap();
        // Expansion is recursive: ${a} gives "x${b}", which becomes "xy".
        macros.put("a", "x${b}");
        macros.put("b", "y");
        assertEquals("xy-y", StringUtils.expandMacro("${a}-${b}", macros));
        // a missing macro: empty, unless failing is asked for
        assertEquals("y-", StringUtils.expandMacro("${b}-${c}", macros));
        // Passing false behaves like omitting the flag, so a missing macro expands to empty.
        assertEquals("y-", StringUtils.expandMacro("${b}-${c}", macros, false));
        try {
            StringUtils.expandMacro("${b}-${c}", macros, true);
            fail();
        } catch (IllegalStateException e) {
        }
        // b now points back to a, and the cycle throws IllegalStateException.
        macros.put("b", "${a}");
        try {
            StringUtils.expandMacro("${a}", macros);
            fail();
        } catch (IllegalStateException e) {
        }
    }

    @Test
    public void html() {
        // Tags are removed whatever their case, keeping the text inside.
        assertEquals("bold link", StringUtils.cleanupHTML("<b>bold</b> <A HREF='u'>link</a>"));
        assertEquals("<b>x</b>t", StringUtils.removeHTMLATags("<b>x</b><a href=\"u\">t</a>"));
        // The leading space and the html wrapper go, while inner tags and the newline stay.
        assertEquals("<b>x</b>\n", StringUtils.removeHTMLStartEndTags(" <html><b>x</b>\n</html>"));
    }

    @Test
    public void bytesAndFormat() {
        byte[] bytes = {-128, 0, 127};
        assertEquals("-128,0,127", StringUtils.toString(bytes));
        assertArrayEquals(bytes, StringUtils.toBytes("-128,0,127"));
        // The null argument renders empty, and the resulting run of spaces collapses to one: "a" +
        // "  " + "" + " c" gives "a c".
        assertEquals("a c", StringUtils.smartFormat(new MessageFormat("{0}  {1} c"), new Object[] {"a", null}));
    }
}
