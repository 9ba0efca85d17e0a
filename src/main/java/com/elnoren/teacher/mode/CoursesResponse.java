/*
 * Wraps a course list: data holds a DataBean, whose course list holds Bean entries. Each Bean
 * carries id, title, keshi and validate strings and reuses ChaptersResponse's chapter bean, so a
 * course nests chapters and each chapter nests sections. It mirrors CorretCoursesResponse field
 * for field, apart from the list being named course.
 */
package com.elnoren.teacher.mode;

import java.util.List;

public class CoursesResponse extends BaseMode {

    public DataBean data;

    public static class DataBean {
        public List<Bean> course;

        /**
         * Hands back the stored list, not a copy; a caller that adds or removes entries alters
         * this bean.
         */
        public List<Bean> getCourse() {
            return course;
        }

        public void setCourse(List<Bean> course) {
            this.course = course;
        }

        public static class Bean {
            private String id;
            private String title;
            private String keshi;
            private String validate;
            private List<ChaptersResponse.DataBean.Bean> chapters;
            /**
             * False until setExpand is called, and toString leaves it out.
             */
            private boolean isExpand;

            public boolean isExpand() {
                return isExpand;
            }

            public void setExpand(boolean expand) {
                isExpand = expand;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getKeshi() {
                return keshi;
            }

            public void setKeshi(String keshi) {
                this.keshi = keshi;
            }

            public String getValidate() {
                return validate;
            }

            public void setValidate(String validate) {
                this.validate = validate;
            }

            public List<ChaptersResponse.DataBean.Bean> getChapters() {
                return chapters;
            }

            public void setChapters(List<ChaptersResponse.DataBean.Bean> chapters) {
                this.chapters = chapters;
            }

            /**
             * Null strings and a null chapters list print as null; a present list prints each
             * chapter through its own toString, including its sections.
             */
            @Override
            public String toString() {
                return "Bean{" +
                        "id='" + id + '\'' +
                        ", title='" + title + '\'' +
                        ", keshi='" + keshi + '\'' +
                        ", validate='" + validate + '\'' +
                        ", chapters=" + chapters +
                        '}';
            }
        }
    }
}
