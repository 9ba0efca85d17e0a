/*
 * Carries a single unread count, no_read, as an int inside data.
 */
package com.elnoren.teacher.mode;

public class UnReadMsReponse extends BaseMode {

    public DataBean data;

    public static class DataBean {
        public int no_read;
    }
}
