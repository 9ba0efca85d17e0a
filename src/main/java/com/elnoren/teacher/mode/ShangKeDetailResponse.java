/*
 * Carries a list of comments in data.comments; each CommentsBean holds the author's avatar and
 * nickname, the content, point and type as strings, and int fields for course, comment, member and
 * open.
 */
package com.elnoren.teacher.mode;

import java.util.List;

public class ShangKeDetailResponse extends BaseMode {

    public DataBean data;

    public static class DataBean {
        public List<CommentsBean> comments;

        public static class CommentsBean {
            public String add_time;
            public String avatar;
            public String content;
            public String nickname;
            public String point;
            public String type;
            public int course_id;
            public int id;
            public int member_id;
            public int open;
        }
    }
}
