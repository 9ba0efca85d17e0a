/*
 * Unlike most responses here, data is itself a list of message entries rather than an object
 * wrapping one.
 */
package com.elnoren.teacher.mode;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 消息列表
 */
public class MessageListResponse extends BaseMode {

    public List<DataBean> data;

    public static class DataBean {
        public String content;
        public String create_time;
        public String title;
        public String type;
        public int appointment_id;
        public int course_id;
        public int id;
        public int member_id;
        public int teacher_id;
        /**
         * A plain field with no annotation; it starts false on each new entry.
         */
        public boolean isExpend;

        /**
         * Gson reads the JSON key status into statusX.
         */
        @SerializedName("status")
        public int statusX;
    }
}
