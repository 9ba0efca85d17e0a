/*
 * Gson model of the teacher list, each entry an id and a title.
 */
package com.elnoren.teacher.mode;

import java.util.List;

/**
 * 老师列表
 */
public class TeachersResponse extends BaseMode {

    public DataBean data;

    public static class DataBean {
        public List<Bean> teachers;

        public static class Bean {
            public String id;
            public String title;
        }
    }
}
