package dev.util;

import java.text.MessageFormat;
import java.util.Map;
import java.util.Stack;
import java.util.StringTokenizer;
import java.util.regex.Pattern;

public class StringUtils {

    /** Always false: a flag that obfuscated callers test. */
    public static boolean z;

    /**
     * Trims the string to be no longer than the maximum allowed.
     *
     * @param value      - the source string.
     * @param maxLength - the maximum length.
     * @return the trimmed string.
     */
    public static String trim(String value, int maxLength) {
        return ((value != null && value.length() > maxLength)
                ? value.substring(0, maxLength)
                : value);
    }

    /**
     * Checks if the value is empty.
     * @param value - the value to check for null or treat it
     *                         as empty string.
     * @return true if the value is null or blank.
     */
    public static boolean noValue(String value) {
        return ((value == null) || ("".equals(value.trim())));
    }

    /**
     * Checks if the value is not empty.
     * @param value - the value to check for null or treat it
     *                         as empty string.
     * @return true if the value is neither null nor blank.
     */
    public static boolean hasValue(String value) {
        return !noValue(value);
    }

    /**
     * Checks if two strings are equal. Empty strings are treated as null values.
     * @param x - the frst string.
     * @param y - the second string.
     * @return boolean indication.
     */
    public static boolean equalsIgnoreEmpty(String x, String y) {
        return equals(("".equals(x) ? null : x), ("".equals(y) ? null : y));
    }

    /**
     * Equalizes with null coverage.
     * @param expected - the first string.
     * @param actual - the secong string.
     */
    public static boolean equals(String expected, String actual) {
        if (expected != null || actual != null) {
            return expected != null
                    ? expected.equals(actual)
                    : actual.equals(expected);
        } else {
            return true; // both are null
        }
    }

    /**
     * Equalizes with null coverage.
     * @param expected - the first string.
     * @param actual - the secong string.
     * @return true if equals.
     */
    public static boolean equalsIgnoreCase(String expected, String actual) {
        if (expected != null || actual != null) {
            return expected != null
                    ? expected.equalsIgnoreCase(actual)
                    : actual.equalsIgnoreCase(expected);
        } else {
            return true; // both are null
        }
    }

    /**
     * Parses string.
     * @param str - the string.
     * @param separator - the character.
     * @return the tokens.
     */
    public static String[] parseString(String str, char separator) {
        String[] tokens;

        if (str != null && str.length() > 0) {
            int tokCount = 0;
            for (char ch : str.toCharArray())
                if (ch == separator)
                    ++tokCount;

            if (tokCount > 0) {
                tokens = new String[tokCount + 1];
                int start = 0;
                for (int n = 0; ; n++) {
                    int pos = str.indexOf(separator, start);
                    if (pos < 0) {
                        tokens[n] = str.substring(start).trim();
                        break;
                    }
                    tokens[n] = str.substring(start, pos).trim();
                    start = pos + 1;
                }
            } else {
                tokens = new String[]{str};
            }
        } else {
            tokens = null;
        }
        return tokens;
    }

    public static String trimLeading(String s) {
        int l = s.length(), o = 0, i = o;
        char[] a = s.toCharArray();
        while (i < l && a[o + i] <= ' ')
            i++;
        return (i > 0 ? s.substring(i, l) : s);
    }

    public static String trimTrailing(String s) {
        int l = s.length(), o = 0, i = o;
        char[] a = s.toCharArray();
        while (i < l && a[o + l - 1] <= ' ')
            l--;
        return s.substring(i, l);
    }

    public static String removeNotSymbols(String str) {
        String res = "";
        for (char ch : str.toCharArray()) {
            if (!Character.isISOControl(ch))
                res += ch;
        }
        return res.trim();
    }

    /**
     * Returns the index of the first occurrence of target in source,
     * starting at from, or -1 if there is none.
     */
    public static int indexOf(char[] source, char[] target, int from) {

        if (from >= source.length) {
            return (source.length == 0 && from == 0 && target.length == 0
                    ? 0
                    : -1);
        }
        if (from < 0) {
            from = 0;
        }
        if (target.length == 0) {
            return from;
        }
        char first = target[0];
        int i = from;
        int max = (source.length - target.length);

        for (; i <= max; i++) {
            if (source[i] != first) {
                while (++i <= max && source[i] != first)
                    ;
            }
            if (i <= max) {
                int j = i + 1;
                int end = j + target.length - 1;
                for (int k = 1; j < end && source[j] == target[k]; j++, k++)
                    ;
                if (j >= end) {
                    return i;
                }
            }
        }
        return -1;
    }

    public static int indexOf(char[] source, char[] target) {
        return indexOf(source, target, 0);
    }

    public static int indexOf(char[] source, String target, int from) {
        return indexOf(source, target.toCharArray(), from);
    }

    public static int indexOf(char[] source, String target) {
        return indexOf(source, target, 0);
    }

    public static Pattern getLikePattern(String str) {
        StringBuffer expr = new StringBuffer();
        for (StringTokenizer t = new StringTokenizer(str, parts[1], true); t.hasMoreTokens(); ) {
            String s = t.nextToken();
            if (s.equals("%")) {
                expr.append(".*");
            } else if (s.equals("_")) {
                expr.append(parts[4]);
            } else {
                expr.append(parts[2]).append(s).append(parts[3]);
            }
        }
        return Pattern.compile(expr.toString());
    }

    public static boolean like(String str, String pattern) {
        if (str != null) {
            return getLikePattern(pattern).matcher(str).matches();
        } else {
            return false;
        }
    }

    public static boolean likeIgnoreCase(String str, String pattern) {
        if (str != null) {
            return getLikePattern(pattern.toLowerCase()).matcher(str.toLowerCase()).matches();
        } else {
            return false;
        }
    }

    final private static String[] parts = new String[]{
            fromChars(toChars("\u0002.")), fromChars(toChars("{\u0004")),
            fromChars(toChars("\u0002\n")), fromChars(toChars("\u0002\u001e")),
            fromChars(toChars("D")), fromChars(toChars("\u000c>G\\F-2RL\u00143:G[[~?AO]02P@[0a\u0004")),
            fromChars(toChars("zj")), fromChars(toChars("\u000b5@LR75AM\u00143:G[[d{")),
            fromChars(toChars("\u0002(\u000f"))
    };

    public static final String MACRO_START = fromChars(toChars("z "));

    public static final String MACRO_END = "}";

    static protected Pattern HTML_CLEANUP_PATTERN;

    static protected Pattern HTML_A_TAGS_PATTERN;

    static protected Pattern HTML_REMOVE_START_END_TAGS;

    public static final String BYTE_DELIMITER = ",";

    public static final String OBJECT_DELIMITER = ",";

    public static String[] toMacro(String[] names) {
        for (int i = 0; names != null && i < names.length; names[i] = MACRO_START + names[i] + MACRO_END, i++);
        return names;
    }

    static public String expandMacro(String input, Map props) {
        return expandMacro(input, props, false);
    }

    static public String expandMacro(String input, Map props,
                                     boolean failOnMissingMacro) {
        return expandMacro(input, props, failOnMissingMacro, new Stack());
    }

    static protected String expandMacro(String input, Map props,
                                        boolean failOnMissingMacro, Stack chain) {
        boolean good = false;
        int startPos = -1;
        char[] a = input.toCharArray();
        StringBuffer out = new StringBuffer();
        for (int i = 0; i < a.length; i++) {
            out.append(a[i]);
            if (a[i] == MACRO_START.charAt(0)) {
                if (i < a.length - 2 && a[i + 1] == MACRO_START.charAt(1)) {
                    good = true;
                    startPos = i;
                }
            } else if (a[i] == MACRO_END.charAt(0) && good) {
                String s = input.substring(startPos, i + 1);
                String v = getMacroValue(s.substring(MACRO_START.length(),
                                s.length() - MACRO_END.length()), props,
                        failOnMissingMacro, chain);
                if (v == null) {
                    if (!failOnMissingMacro) {
                        v = "";
                    } else {
                        throw new IllegalStateException(parts[7] + s);
                    }
                }
                out.replace(out.length() - s.length(), out.length(), v);
                good = false;
                startPos = -1;
            }
        }
        return out.toString();
    }

    protected static String getMacroValue(String name, Map props,
                                          boolean failOnMissingMacro, Stack chain) {
        if (chain.contains(name)) {
            throw new IllegalStateException(parts[5] + name);
        }
        String r = (String) props.get(name);
        if (r != null) {
            chain.push(name);
            String nextR = expandMacro(r, props, failOnMissingMacro, chain);
            chain.pop();
            while (!r.equals(nextR)) {
                r = nextR;
                chain.push(name);
                nextR = expandMacro(r, props, failOnMissingMacro, chain);
                chain.pop();
            }
        }
        return r;
    }

    public static String cleanupHTML(String str) {
        return HTML_CLEANUP_PATTERN.matcher(str).replaceAll("");
    }

    public static String removeHTMLATags(String str) {
        return HTML_A_TAGS_PATTERN.matcher(str).replaceAll("");
    }

    public static String removeHTMLStartEndTags(String str) {
        return HTML_REMOVE_START_END_TAGS.matcher(str).replaceAll(parts[6]);
    }

    static public String toString(byte[] bytes) {
        StringBuffer ret = new StringBuffer();
        for (int idx = 0; idx < bytes.length; idx++) {
            if (ret.length() > 0) {
                ret.append(BYTE_DELIMITER);
            }
            ret.append(bytes[idx]);
        }
        return ret.toString();
    }

    static public byte[] toBytes(String str) {
        String[] s = str.split(BYTE_DELIMITER);
        byte[] b = new byte[s.length];
        for (int idx = 0; idx < s.length; b[idx] = Byte.parseByte(s[idx].trim()), idx++)
            ;
        return b;
    }

    static public String toString(Object[] arr) {
        StringBuffer ret = new StringBuffer();
        for (int idx = 0; idx < arr.length; idx++) {
            if (ret.length() > 0) {
                ret.append(OBJECT_DELIMITER);
            }
            ret.append(arr[idx] != null ? arr[idx].toString() : "");
        }
        return ret.toString();
    }

    static public String toHex(String s) {
        StringBuffer b = new StringBuffer();
        char[] sc = s.toCharArray();
        for (int i = 0; i < sc.length; i++) {
            if (new Integer(sc[i]).intValue() > 255) {
                b.append(parts[0] + String.format("%04x", (int) sc[i]));
            } else {
                b.append(sc[i]);
            }
        }
        return b.toString();
    }

    public static String smartFormat(MessageFormat format, Object[] args) {
        for (int i = 0; i < args.length; i++) {
            if (args[i] == null) {
                args[i] = "";
            }
        }
        return format.format(args).trim().replaceAll(parts[8], " ");
    }

    static {
        try {
            HTML_CLEANUP_PATTERN = Pattern.compile(
                    fromChars(toChars("b\u0000z\u0017ite")), Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE);
            HTML_A_TAGS_PATTERN = Pattern.compile(
                    fromChars(toChars("bt\u001bH\u001c\u0002(\u007fw\n\u0003q\r\u0016\n")), Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE);
            HTML_REMOVE_START_END_TAGS = Pattern.compile(
                    fromChars(toChars("\u0000\u0007W\u0003\u00086/IE\nvu\u000e\u0000\u0008q3PDX`\u0007W\u0003\u0010")),
                    Pattern.CASE_INSENSITIVE | Pattern.DOTALL | Pattern.UNICODE_CASE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // First decoding step of the string constants: a single-character value is XORed with a fixed key.
    private static char[] toChars(String s) {
        char[] sca = s.toCharArray();
        if (sca.length < 2) {
            sca[0] ^= 0x34;
        }
        return sca;
    }

    // Second decoding step of the string constants: every character is XORed with a rotating 5-value key.
    private static String fromChars(char[] a) {
        int i = 0;
        do {
            int key;
            switch (i % 5) {
                case 0:
                    key = 94;
                    break;
                case 1:
                    key = 91;
                    break;
                case 2:
                    key = 36;
                    break;
                case 3:
                    key = 41;
                    break;
                default:
                    key = 52;
                    break;
            }
            a[i] = (char) (a[i] ^ key);
            i++;
        } while (i < a.length);
        return new String(a).intern();
    }
}
