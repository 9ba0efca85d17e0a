/*
 * Carries a list of course records in data.course. Each CourseBean holds course, teacher, date and
 * keshi fields plus two nested objects: hf_data with hf_-prefixed strings and an int hf_status,
 * and live_data with room, user and sign fields.
 */
package com.elnoren.teacher.mode;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MyYuYueListResponse extends BaseMode {

    public DataBean data;

    public static class DataBean {
        public List<CourseBean> course;

        public static class CourseBean {
            /**
             * class is a Java keyword, so the JSON key class is mapped onto classX.
             */
            @SerializedName("class")
            public String classX;
            public String course_name;
            public String date;
            /**
             * The keshi counts arrive as strings, not ints, so any arithmetic on them needs
             * parsing first.
             */
            public String keshi_left;
            public String keshi_total;
            public String keshi_use;
            public String room_id;
            public String teacher_code;
            public String teacher_id;
            public String time;
            public String type;
            /**
             * Gson fills msgX from the JSON key msg.
             */
            @SerializedName("msg")
            public String msgX;
            public int course_id;
            public int end_time;
            public int id;
            public int member_id;
            /**
             * start_time and end_time are ints, while date and time above are strings.
             */
            public int start_time;
            /**
             * statusX receives the JSON key status.
             */
            @SerializedName("status")
            public int statusX;
            public HfDataBean hf_data;
            public LiveDataBean live_data;

            public static class HfDataBean {
                public String hf_length;
                public String hf_name;
                public String hf_poster;
                public String hf_room_id;
                public String hf_size;
                public String hf_token;
                public int hf_status;
                public String hf_video_id;
            }

            public static class LiveDataBean {
                public String apiSign;
                public String roomID;
                public String userAvatar;
                public String userName;
                public int groupID;
                public int userNumber;
                public int userRole;
            }
        }
    }
}
