/*
 * Carries one exercise view in data: tms with title, content and photo fields, member_info with
 * the member's avatar and nickname, answer_log with the submitted answer and the teacher's photos,
 * video, audio and remarks, and level as a list of choices for a picker.
 */
package com.elnoren.teacher.mode;

import com.contrarywind.interfaces.IPickerViewData;

import java.io.Serializable;
import java.util.List;

public class ZuoTiResponse extends BaseMode {

    public int is_shenhe;
    public DataBean data;

    public static class DataBean {

        public TmsBean tms;
        public MemberInfoBean member_info;
        public AnswerLogBean answer_log;
        public List<LevelBean> level;

        public static class TmsBean {

            public List<String> photos;
            public int id;
            public int article_id;
            public int timu_id;
            public int zy_type;
            public String file_name;
            public String title;
            public String validate;
            public String zy_content;
            public String section_name;
        }

        public static class MemberInfoBean {

            public String avatar;
            public String nickname;
            public int id;
        }

        public static class AnswerLogBean {
            public List<String> photos;
            public List<String> teacher_photos;
            public List<String> teacher_video;
            public List<String> teacher_audio;
            /**
             * Holds audio entries with a length and a playing state, kept apart from the plain
             * teacher_audio string list above.
             */
            public List<AudioArr> audio_arr;
            public String add_time;
            public String file_name;
            public String teacher_file_name;
            public String teacher_file;
            public String score;
            public String level;
            public int answer_log_id;
            public int id;
            public String zy_content;
            public String teacher_remark;
            public String teacher_title;
            public String title;
            public String date;
            public int timu_id;
            public int answer_type;
            public int zy_log_id;
        }

        /**
         * Serializable, so entries can be written with Java serialization; isPlaying starts false.
         */
        public static class AudioArr implements Serializable {
            public String teacher_audio;
            public String audio_length;
            public boolean isPlaying;
        }

        /**
         * Implements the pickerview IPickerViewData interface, so a LevelBean can be listed
         * directly in a wheel picker.
         */
        public static class LevelBean implements IPickerViewData {
            public String id;
            public String name;

            /**
             * The picker shows whatever this returns, so a null name gives a null label.
             */
            @Override
            public String getPickerViewText() {
                return name;
            }
        }
    }
}
