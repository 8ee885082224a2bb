/*
 * Converts loosely typed values, as found in JSON maps, into strings, numbers and booleans,
 * returning null, "" or false instead of throwing.
 */
package cn.jalsavel.util;

/**
 * Null-safe conversions of the loosely typed values that come from JSON maps.
 */
public class ValueParser {

    /** null gives "", so the result can always go into a form parameter. */
    public static String toStr(Object value) {
        return value == null ? "" : value.toString();
    }

    /** A Number or a numeric String; null for null, "" or anything else. */
    public static Integer toInteger(Object value) {
        Long l = toLong(value);
        // Narrowing keeps only the low 32 bits: 4294967297 becomes 1.
        return l == null ? null : Integer.valueOf(l.intValue());
    }

    public static Long toLong(Object value) {
        if (value instanceof Number) return ((Number) value).longValue();
        try {
            // BigDecimal accepts decimals and exponents, and longValue truncates: "12.9" gives 12,
            // "1e3" gives 1000; "" or "abc" throw and give null.
            return Long.valueOf(new java.math.BigDecimal(toStr(value).trim()).longValue());
        } catch (Exception ex) {
            return null;
        }
    }

    /** A Boolean, "true" or "1", or a non-zero Number. */
    public static boolean toBoolean(Object value) {
        if (value instanceof Boolean) return (Boolean) value;
        // Any non-zero value counts, so 0.5 is true.
        if (value instanceof Number) return ((Number) value).doubleValue() != 0;
        String s = toStr(value).trim();
        // "TRUE" is true; "yes" and "2" are false.
        return "true".equalsIgnoreCase(s) || "1".equals(s);
    }

    public static boolean isEmpty(String value) {
        return value == null || value.length() == 0;
    }

    public static boolean isNotEmpty(String value) {
        return !isEmpty(value);
    }
}
