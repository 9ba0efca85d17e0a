/*
 * Carries one submission result in data.result. ResultBean keeps counts and scores as ints and
 * use_time, teacher_remark and teacher_audio as strings, each behind a plain getter and setter, so
 * reading a result means going data, then getResult, then the wanted getter.
 */
package com.elnoren.teacher.mode;

public class SubmitResponse extends BaseMode {

    public DataBean data;

    public static class DataBean {
        public ResultBean result;

        /**
         * Returns the same ResultBean instance held here, so changing it through a setter changes
         * this response.
         */
        public ResultBean getResult() {
            return result;
        }

        public void setResult(ResultBean result) {
            this.result = result;
        }

        public static class ResultBean {

            /**
             * Ints default to 0 and strings to null when never set, so a result with no values
             * reads as zero counts and scores rather than failing.
             */
            private int total_count;
            private int total_score;
            /**
             * use_time is a String, not a number; any duration math needs parsing first.
             */
            private String use_time;
            private int right_count;
            private int my_score;
            private String teacher_remark;
            private String teacher_audio;

            public int getTotal_count() {
                return total_count;
            }

            public void setTotal_count(int total_count) {
                this.total_count = total_count;
            }

            public int getTotal_score() {
                return total_score;
            }

            public void setTotal_score(int total_score) {
                this.total_score = total_score;
            }

            public String getUse_time() {
                return use_time;
            }

            public void setUse_time(String use_time) {
                this.use_time = use_time;
            }

            public int getRight_count() {
                return right_count;
            }

            public void setRight_count(int right_count) {
                this.right_count = right_count;
            }

            public int getMy_score() {
                return my_score;
            }

            public void setMy_score(int my_score) {
                this.my_score = my_score;
            }

            public String getTeacher_remark() {
                return teacher_remark;
            }

            public void setTeacher_remark(String teacher_remark) {
                this.teacher_remark = teacher_remark;
            }

            public String getTeacher_audio() {
                return teacher_audio;
            }

            public void setTeacher_audio(String teacher_audio) {
                this.teacher_audio = teacher_audio;
            }
        }
    }
}
