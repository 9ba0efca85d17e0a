/*
 * Carries a list of date strings in data.date.
 */
package com.elnoren.teacher.mode;

import java.util.List;

public class YuYueKeiShiResponse extends BaseMode {

    public DataBean data;

    public static class DataBean {
        public List<String> date;
    }
}
