/*
 * Checks whether a string parses strictly as a date in a given SimpleDateFormat pattern, answering
 * false instead of throwing.
 */
package com.elnoren.teacher.widget.wheelview;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class JudgeDate {

    /**
     * 判断字符串是否为该格式的日期
     */
    public static boolean isDate(String s, String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
        // Strict parsing: without it an out-of-range field such as month 13 rolls over into the
        // next year and counts as a date.
        format.setLenient(false);
        try {
            format.parse(s);
            return true;
        } catch (ParseException e) {
            return false;
        }
    }
}
