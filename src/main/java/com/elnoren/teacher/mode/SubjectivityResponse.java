/*
 * Gson model for the question-list response: member_info for the student, result for the totals,
 * and tms for one entry per question. Field names match the JSON keys exactly, and fields missing
 * from the JSON keep their Java defaults: null, 0 or false.
 */
package com.elnoren.teacher.mode;

import java.util.List;

/**
 * Questions of one answer log (YJ_TM_LIST), objective ("kg") or subjective ("zg").
 */
public class SubjectivityResponse extends BaseMode {

    public DataBean data;

    public static class DataBean {

        public MemberInfoBean member_info;
        public ResultBean result;
        /**
         * Null when the response has no tms key, so readers must check it before looping.
         */
        public List<TmsBean> tms;

        public static class MemberInfoBean {

            public String avatar;
            public String nickname;
            public int id;
        }

        public static class ResultBean {

            public int total_count;
            /**
             * ResultBean fields are ints, so a non-numeric value in the JSON makes parsing throw;
             * the per-question scores below are Strings instead.
             */
            public int total_score;
            public String use_time;
            public int right_count;
            public int my_score;
        }

        public static class TmsBean {

            public int answer_log_id;
            public String title;
            /**
             * score is the question's maximum and my_score the points given, both kept as text.
             */
            public String score;
            public String my_score;
            public String my_answer;
            public String right_answer;
            public String answer_explain;
            /**
             * 1 when the answer is right.
             */
            public int right_false;
            /**
             * 1 when the teacher has reviewed the answer.
             */
            public int is_yue;
            public String audio;
            /**
             * Null when the question has no photos key, not an empty list.
             */
            public List<String> photos;
            public String teacher_remark;
            public String teacher_audio;
            /**
             * choose, errorChoose and mFlag default to false after parsing unless the JSON carries
             * the same keys.
             */
            public List<OptionsBean> options;
            /**
             * Set when the explanation is collapsed.
             */
            public boolean mFlag;

            public static class OptionsBean {

                public String option;
                public String title;
                /**
                 * Picked by the member.
                 */
                public boolean choose;
                /**
                 * Listed in right_answer.
                 */
                public boolean errorChoose;
            }
        }
    }
}
