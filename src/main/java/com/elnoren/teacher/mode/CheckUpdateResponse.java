/*
 * Carries one update record in data: text fields for content, latest_version, title and url, plus
 * four int fields.
 */
package com.elnoren.teacher.mode;

public class CheckUpdateResponse extends BaseMode {

    public DataBean data;

    public static class DataBean {
        public String content;
        public String latest_version;
        public String title;
        public String url;
        public int id;
        public int open;
        public int sort;
        public int type;
    }
}
