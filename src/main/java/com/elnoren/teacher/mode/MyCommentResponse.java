/*
 * Carries a comment list in data.comments; each CommentsBean has the same fields as
 * ShangKeDetailResponse's comment bean plus an isExpend flag.
 */
package com.elnoren.teacher.mode;

import java.util.List;

public class MyCommentResponse extends BaseMode {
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
            /**
             * Starts false; ShangKeDetailResponse's comment bean has no such field.
             */
            public boolean isExpend;
        }
    }
}
