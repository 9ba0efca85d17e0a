/*
 * Wraps a chapter list: data holds a DataBean, whose chapters list holds Bean entries, and each
 * Bean nests its own list of section beans taken from SectionsResponse. Getters return the stored
 * lists themselves rather than copies, so a change a caller makes to a returned list shows up in
 * the bean.
 */
package com.elnoren.teacher.mode;

import java.util.List;

public class ChaptersResponse extends BaseMode {

    public DataBean data;

    public static class DataBean {
        public List<Bean> chapters;

        public List<Bean> getChapters() {
            return chapters;
        }

        public void setChapters(List<Bean> chapters) {
            this.chapters = chapters;
        }

        /**
         * Printing a DataBean prints each chapter through Bean.toString below.
         */
        @Override
        public String toString() {
            return "DataBean{" +
                    "chapters=" + chapters +
                    '}';
        }

        public static class Bean {
            private String id;
            private String title;
            private String sub_title;
            /**
             * Public, so callers can set it directly as well as through setSections.
             */
            public List<SectionsResponse.DataBean.Bean> sections;
            /**
             * Not tied to any other field; it starts false and changes only through setExpand.
             */
            private boolean isExpand;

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

            public String getSub_title() {
                return sub_title;
            }

            public void setSub_title(String sub_title) {
                this.sub_title = sub_title;
            }

            public List<SectionsResponse.DataBean.Bean> getSections() {
                return sections;
            }

            public void setSections(List<SectionsResponse.DataBean.Bean> sections) {
                this.sections = sections;
            }

            public boolean isExpand() {
                return isExpand;
            }

            public void setExpand(boolean expand) {
                isExpand = expand;
            }

            /**
             * Null fields appear as the text null, and sections prints through the list's own
             * toString, which calls toString on each section element.
             */
            @Override
            public String toString() {
                return "Bean{" +
                        "id='" + id + '\'' +
                        ", title='" + title + '\'' +
                        ", sub_title='" + sub_title + '\'' +
                        ", isExpand=" + isExpand +
                        ", sections=" + sections +
                        '}';
            }
        }
    }
}
