package com.elnoren.teacher.mode;

/**
 * One student of a section (TEACHER_SECTION_STUDENTS data.students). log_id and member_id open
 * the student's answer.
 */
public class StudentBean {

    public String avatar;
    public String nickname;
    public String score;
    public String level;
    public String yue_time;
    public String jj_time;
    public String letters;
    public String log_id;
    public String member_id;
}
