/*
 * Converts epoch-millisecond timestamps to date strings and back, using either a date-only pattern
 * or a date-plus-minutes pattern. Both public methods get their pattern from getDatePattern, so a
 * string made by formatDate(x, true) parses back with parseDate(s, true) to x truncated to the
 * minute.
 */
package com.lanritor.xdsc.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期转换工具
 */
public class DateUtils {
    /**
     * 将给定的毫秒值转换为日期
     * @param datetime 毫秒值类型的时间
     * @param time 是否显示时间
     * @return 返回日期类型的格式化后的时间 如果time为true，返回格式为yyyy-MM-dd HH:mm，否则返回格式为yyyy-MM-dd
     */
    public static String formatDate(long datetime, boolean time){
        return formatDateWithPattern(datetime, getDatePattern(time));
    }

    /**
     * 将给定的毫秒值类型的时间转换为指定的格式
     * @return 返回指定格式的时间
     */
    private static String formatDateWithPattern(long datetime, String pattern){
        // A new formatter is built on each call, so concurrent callers never share one. The result
        // uses the device's default time zone, and the locale is fixed.
        SimpleDateFormat fmt = new SimpleDateFormat(pattern, Locale.CHINA);
        return fmt.format(new Date(datetime));
    }

    /**
     * 解析日期字符串为毫秒值
     * @param hasTime 字符串是否包含时间
     */
    public static long parseDate(String date, boolean hasTime) {
        return parseDateWithPattern(date, getDatePattern(hasTime));
    }

    /**
     * 根据给定的格式解析日期字符串，解析失败返回0
     */
    private static long parseDateWithPattern(String date, String pattern) {
        try {
            SimpleDateFormat fmt = new SimpleDateFormat(pattern, Locale.CHINA);
            // A null or malformed string, such as "2020/01/02" against "yyyy-MM-dd", throws and
            // returns 0. A string that really denotes the epoch instant also returns 0, so callers
            // cannot tell the two cases apart.
            return fmt.parse(date).getTime();
        } catch (Throwable t) {
            return 0L;
        }
    }

    /**
     * 获取日期格式
     * @param time 是否需要时间
     * @return 如果需要时间，返回的格式为"yyyy-MM-dd HH:mm" 否则返回"yyyy-MM-dd"
     */
    private static String getDatePattern(boolean time) {
        if (time) {
            return "yyyy-MM-dd HH:mm";
        } else {
            return "yyyy-MM-dd";
        }
    }
}
