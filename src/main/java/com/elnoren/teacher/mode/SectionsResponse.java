package com.elnoren.teacher.mode;

import java.io.Serializable;
import java.util.List;

/**
 * 节列表
 */
public class SectionsResponse extends BaseMode {

    public DataBean data;

    public static class DataBean {
        public List<Bean> sections;

        /**
         * One section; Serializable so it can travel as the "Section" extra. open and is_yue are
         * strings ("1"/"0").
         */
        public static class Bean implements Serializable {
            public String id;
            public String title;
            public String sub_title;
            public String start_time;
            public String end_time;
            public String open;
            public String validate;
            public String is_yue;
            public String type;
        }
    }
}
