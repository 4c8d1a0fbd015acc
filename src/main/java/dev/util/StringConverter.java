package dev.util;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.text.DateFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.StringTokenizer;

public class StringConverter {

    static final NumberFormat NUMBER_FORMAT = NumberFormat.getNumberInstance();

    static final NumberFormat CURRENCY_FORMAT = NumberFormat.getCurrencyInstance();

    static final NumberFormat PERCENT_FORMAT = NumberFormat.getPercentInstance();

    static final DateFormat DATE_FORMAT = DateFormat.getDateInstance(
            DateFormat.SHORT);

    static final DateFormat DATE_TIME_FORMAT = DateFormat.getDateTimeInstance(
            DateFormat.SHORT, DateFormat.SHORT);

    static final Map VALUE_CONVERTERS = new HashMap();

    static final String DELIMITER = ",";

    /**
     * The character that separates the string represenation of byte arrays.
     */
    public static final String BYTE_DELIMITER = DELIMITER;

    /**
     * The character that separates the string represenation of long arrays.
     */
    public static final String LONG_DELIMITER = DELIMITER;


    /**
     * Adds a custom value converter.
     * @param fromClass - the source class.
     * @param toClass - the target class.
     * @param converter - the converter.
     */
    public static void addValueConverter(Class fromClass, Class toClass,
            ValueConverter converter) {
        VALUE_CONVERTERS.put(fromClass.getName() + toClass.getName(), converter);
    }

    public static Object convert(Class from, Class to, Object value) {
        Object result = value;
        ValueConverter converter = getConverter(from, to);
        if (converter != null) {
            result = converter.convert(value);
        } else if (to.equals(String.class)) {
            result = value.toString();
        }
        return result;
    }

    public static ValueConverter getConverter(Class from, Class to) {
        return (ValueConverter) VALUE_CONVERTERS.get(from.getName() +
                to.getName());
    }

    /**
     * Converts the string to <code>int</code>.
     * @param value - the input value.
     * @return the converted value.
     * @throws ParseException
     */
    public static int toInt(String value) throws ParseException {
        int result;
        try {
            result = Integer.parseInt(value);
        } catch (NumberFormatException e) {
            result = NUMBER_FORMAT.parse(value).intValue();
        }
        return result;
    }

    /**
     * Converts the string to <code>long</code>.
     * @param value - the input value.
     * @return the converted value.
     * @throws ParseException
     */
    public static long toLong(String value) throws ParseException {
        long result;
        try {
            result = Long.parseLong(value);
        } catch (NumberFormatException e) {
            result = NUMBER_FORMAT.parse(value).longValue();
        }
        return result;
    }

    /**
     * Converts the string to <code>float</code>.
     * @param value - the input value.
     * @return the converted value.
     * @throws ParseException
     */
    public static float toFloat(String value) throws ParseException {
        float result;
        try {
            result = Float.parseFloat(value);
        } catch (NumberFormatException e) {
            result = NUMBER_FORMAT.parse(value).floatValue();
        }
        return result;
    }

    /**
     * Converts the amount string to a <code>long</code> in hundredths.
     * @param value - the input value.
     * @return the converted value.
     * @throws ParseException
     */
    public static long toCurrency(String value) throws ParseException {
        long result;
        try {
            result = Math.round(NUMBER_FORMAT.parse(value).doubleValue() * 100);
        } catch (ParseException e) {
            result = Math.round(CURRENCY_FORMAT.parse(value).doubleValue() * 100);
        }
        return result;
    }

    /**
     * Converts the string to <code>double</code>.
     * @param value - the input value.
     * @return the converted value.
     * @throws ParseException
     */
    public static double toDouble(String value) throws ParseException {
        double result;
        try {
            result = NUMBER_FORMAT.parse(value).doubleValue();
        } catch (ParseException e) {
            try {
                result = CURRENCY_FORMAT.parse(value).doubleValue();
            } catch (Exception e1) {
                result = PERCENT_FORMAT.parse(value).doubleValue();
            }
        }
        return result;
    }

    /**
     * Converts the string to <code>Date</code>.
     * @param value - the input value.
     * @return the converted value.
     * @throws ParseException
     */
    public static Date toDate(String value) throws ParseException {
        Date result;
        try {
            result = DATE_TIME_FORMAT.parse(value);
        } catch (ParseException e) {
            result = DATE_FORMAT.parse(value);
        }
        return result;
    }

    /**
     * Converts the RGB color string presentaion to color.
     * @param value - the string representation of color.
     * @return  the color.
     */
    public static Color toColor(String value) {
        return new Color(Integer.parseInt(value));
    }

    /**
     * Convers the color to string's integer's representation.
     * @param color - the color.
     * @return the string representation.
     */
    public static String fromColor(Color color) {
        return String.valueOf(color.getRGB());
    }

    /**
     * Converst the string to java.awt.Rectangle.
     * @param str - the string, 4 comma separated numbers.
     * @return the java.awt.Rectangle.
     */
    public static Rectangle toRectangle(String str) {
        int[] r = new int[4];
        StringTokenizer tokenizer = new StringTokenizer(str, ",");
        for (int idx = 0; tokenizer.hasMoreTokens() && idx < 4; r[idx++] = Integer
                .parseInt(tokenizer.nextToken()));
        return new Rectangle(r[0], r[1], r[2], r[3]);
    }

    /**
     * Converts the java.awt.Rectangle to the string representation.
     * @param rectangle - the rectangle.
     * @return the string.
     */
    public static String fromRectangle(Rectangle rectangle) {
        StringBuffer str = new StringBuffer();
        str.append(rectangle.x).append(",");
        str.append(rectangle.y).append(",");
        str.append(rectangle.width).append(",");
        str.append(rectangle.height);
        return str.toString();
    }

    /**
     * Converst the string to java.awt.Dimension.
     * @param str - the string, 2 comma separated numbers.
     * @return the java.awt.Dimension.
     */
    public static Dimension toDimension(String str) {
        int[] r = new int[2];
        StringTokenizer tokenizer = new StringTokenizer(str, ",");
        for (int idx = 0; tokenizer.hasMoreTokens() && idx < 2; r[idx++] = Integer
                .parseInt(tokenizer.nextToken()));
        return new Dimension(r[0], r[1]);
    }

    /**
     * Converts the java.awt.Dimension to the string representation.
     * @param dimension - the dimension.
     * @return the string.
     */
    public static String fromDimension(Dimension dimension) {
        StringBuffer str = new StringBuffer();
        str.append(dimension.width).append(",");
        str.append(dimension.height);
        return str.toString();
    }

    /**
     * Converts the string to java.awt.Point.
     * @param str - the string, 2 comma separated numbers.
     * @return the java.awt.Point.
     */
    public static Point toPoint(String str) {
        int[] r = new int[2];
        StringTokenizer tokenizer = new StringTokenizer(str, ",");
        for (int idx = 0; tokenizer.hasMoreTokens() && idx < 2; r[idx++] = Integer
                .parseInt(tokenizer.nextToken()));
        return new Point(r[0], r[1]);
    }

    /**
     * Converst the java.awt.Point to the string representation.
     * @param point - the point.
     * @return the string.
     */
    public static String fromPoint(Point point) {
        StringBuffer str = new StringBuffer();
        str.append(point.x).append(",");
        str.append(point.y);
        return str.toString();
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
        for (int idx = 0; idx < s.length; b[idx] = Byte.parseByte(s[idx]
                .trim()), idx++)
            ;
        return b;
    }

    static public String toString(long[] longs) {
        StringBuffer ret = new StringBuffer();
        for (int idx = 0; idx < longs.length; idx++) {
            if (ret.length() > 0) {
                ret.append(LONG_DELIMITER);
            }
            ret.append(longs[idx]);
        }
        return ret.toString();
    }

    static public long[] toLongs(String str) {
        String[] s = str.split(LONG_DELIMITER);
        long[] r = new long[s.length];
        for (int idx = 0; idx < s.length; idx++) {
            r[idx] = Long.parseLong(s[idx].trim());
        }
        return r;
    }

    public static interface ValueConverter {
        Object convert(Object value);
    }

    public static class StringToDoubleConverter implements ValueConverter {
        public Object convert(Object value) {
            Double result = null;
            try {
                result = new Double(StringConverter.toDouble(StringUtils
                        .removeNotSymbols(value.toString())));
            } catch (ParseException e) {
                //nothing to do
            }
            return result;
        }
    }

    public static class StringToLongConverter implements ValueConverter {
        public Object convert(Object value) {
            Long result = null;
            try {
                result = new Long(new Double(StringConverter.toDouble(StringUtils
                        .removeNotSymbols(value.toString()))).longValue());
            } catch (ParseException e) {
                //nothing to do
            }
            return result;
        }
    }

    public static class StringToIntegerConverter implements ValueConverter {
        public Object convert(Object value) {
            Integer result = null;
            try {
                result = new Integer(new Double(StringConverter.toDouble(StringUtils
                        .removeNotSymbols(value.toString()))).intValue());
            } catch (ParseException e) {
                //nothing to do
            }
            return result;
        }
    }

    public static class StringToDateConverter implements ValueConverter {
        public Object convert(Object value) {
            Date result = null;
            try {
                result = StringConverter.toDate(StringUtils
                        .removeNotSymbols(value.toString()));
            } catch (ParseException e) {
                //nothing to do
            }
            return result;
        }
    }

    static {
        addValueConverter(String.class, Double.class,
                new StringToDoubleConverter());
        addValueConverter(String.class, Long.class, new StringToLongConverter());
        addValueConverter(String.class, Integer.class,
                new StringToIntegerConverter());
        addValueConverter(String.class, Date.class, new StringToDateConverter());
    }
}
