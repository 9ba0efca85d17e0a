/*
 * Carries a list of class records in data.course; each CourseBean adds count and rate ints such as
 * hudong_count, watch_rate and total_student to the course, time and teacher fields.
 */
package com.elnoren.teacher.mode;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Every class in this chain implements Serializable but BaseMode does not, so Java serialization
 * does not save the inherited msg and status.
 */
public class ShangKeJiLuListResponse extends BaseMode implements Serializable {

    public DataBean data;
    public static class DataBean implements Serializable {
        public List<CourseBean> course;

        public static class CourseBean implements Serializable {
            /**
             * class is a reserved word in Java, hence classX for that JSON key.
             */
            @SerializedName("class")
            public String classX;
            public String course_name;
            public String date;
            public String room_id;
            public String teacher_id;
            public String time;
            public String type;
            public int course_id;
            public int member_id;
            public int end_time;
            public int hudong_count;
            public int hudong_rate;
            public int id;
            public int start_time;
            public int total_student;
            public int watch_count;
            public int watch_rate;
            @SerializedName("status")
            public int statusX;
            @SerializedName("msg")
            public String msgX;
        }
    }
}
