/*
 * Carries keshi_left and keshi_use as strings in data, plus a top-level int is_shenhe.
 */
package com.elnoren.teacher.mode;

public class XiaoKeResponse extends BaseMode {

    public DataBean data;
    public int is_shenhe;

    public static class DataBean {
        public String keshi_left;
        public String keshi_use;
    }
}
