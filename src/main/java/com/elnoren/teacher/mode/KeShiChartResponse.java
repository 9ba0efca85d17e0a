/*
 * Carries chart data in data: three Integer lists, big_class, small_class and years, and a single
 * int big_y.
 */
package com.elnoren.teacher.mode;

import java.util.List;

public class KeShiChartResponse extends BaseMode {

    public DataBean data;

    public static class DataBean {
        public List<Integer> big_class;
        public int big_y;
        public List<Integer> small_class;
        public List<Integer> years;
    }
}
