/*
 * Carries two int totals, big_class_time and small_class_time, inside data.
 */
package com.elnoren.teacher.mode;

public class MonthKeShiResponse extends BaseMode {

    public DataBean data;

    public static class DataBean {
        public int big_class_time;
        public int small_class_time;
    }
}
