/*
 * Endpoint addresses as static final Strings, each one BASE_URL plus a fixed path. They are built
 * once, when the class first loads, and request code such as HaveReadFragment and OssUtils posts
 * to them through OkGo with signed parameters.
 */
package com.elnoren.teacher.utils;

/**
 * Server addresses. The base address comes from the system property "elnoren.api"
 * (default http://localhost:8080/), so every run points the app at a server of its own choice.
 */
public class Url {
    /**
     * Read once at class load, so changing the property afterwards does not affect any constant.
     * Because the value is not a compile-time constant, other classes read these fields at run
     * time.
     */
    public static final String BASE_URL = System.getProperty("elnoren.api", "http://localhost:8080/");
    /**
     * Prefix that Util.checkUrl puts in front of relative file paths, for example "img/a.jpg"
     * becomes BASE_URL + "files/img/a.jpg".
     */
    public static final String BASE_WORD_URL = BASE_URL + "files/";

    public static final String LOGIN = BASE_URL + "api/login";
    public static final String GET_CODE = BASE_URL + "api/get_code";
    public static final String REGISTER = BASE_URL + "api/register";
    public static final String AGREEMENT = BASE_URL + "api/agreement";
    public static final String FEED_BACK = BASE_URL + "api/feedback";
    public static final String LOGOUT = BASE_URL + "api/logout";
    public static final String MY_INFO = BASE_URL + "api/my_info";
    public static final String MY_NICKNAME = BASE_URL + "api/my_nickname";
    public static final String MY_AVATAR = BASE_URL + "api/my_avatar";
    public static final String EXCHANGE_PS = BASE_URL + "api/exchange_ps";
    public static final String EXCHANGE_EMAIL = BASE_URL + "api/exchange_email";
    public static final String EXCHANGE_PHONE = BASE_URL + "api/exchange_phone";

    public static final String GETLIVEDATA_BYMONTH = BASE_URL + "api/livedata_bymonth";
    public static final String GETLIVEDATA_BYDATE = BASE_URL + "api/livedata_bydate";
    public static final String CANCEL_APPOINTMENT = BASE_URL + "api/cancel_appointment";
    public static final String teacher_reduce_ks = BASE_URL + "api/teacher_reduce_ks";
    public static final String LIVE_LOG = BASE_URL + "api/live_log";
    public static final String LIVE_LOG_DETAIL = BASE_URL + "api/live_log_detail";
    public static final String TEACHER_KESHI_MONTH = BASE_URL + "api/teacher_keshi_month";
    public static final String TEACHER_KESHI_YEAR = BASE_URL + "api/teacher_keshi_year";

    public static final String TEACHER_MY_CORRECT_LIST = BASE_URL + "api/teacher_my_correct_list";
    /**
     * HaveReadFragment posts teacher_id, section_id, is_yue and sign here, and reads data.students
     * from the reply.
     */
    public static final String TEACHER_SECTION_STUDENTS = BASE_URL + "api/teacher_section_students";
    public static final String YJ_TM_LIST = BASE_URL + "api/yj_tm_list";
    public static final String YJ_SUBMIT = BASE_URL + "api/yj_submit";
    public static final String yj_tm_list_new = BASE_URL + "api/yj_tm_list_new";
    public static final String yj_submit_new = BASE_URL + "api/yj_submit_new";
    /**
     * OssUtils gets the upload token here with teacher_id and sign before every upload.
     */
    public static final String OSS_TOKEN = BASE_URL + "api/oss_token";
    /**
     * A prefix, not a full endpoint: OssUtils appends the object key directly, so the key should
     * not start with a slash.
     */
    public static final String OSS_UPLOAD = BASE_URL + "oss/";
    public static final String DEL_OSS_FILE = BASE_URL + "api/del_oss_file";

    public static final String TEACHER_COURSES = BASE_URL + "api/teacher_courses";
    public static final String TEACHER_ADD_CHAPTER = BASE_URL + "api/teacher_add_chapter";
    public static final String TEACHER_ADD_SECTIONS = BASE_URL + "api/teacher_add_sections";
    public static final String TEACHER_EDIT_SECTIONS = BASE_URL + "api/teacher_edit_sections";
    public static final String TEACHER_DELETE_SECTIONS = BASE_URL + "api/teacher_delete_sections";
    public static final String TEACHER_QUERY_TEACHERLIST = BASE_URL + "api/teacher_query_teacherlist";
    public static final String MESSAGE_LIST = BASE_URL + "api/message_list";
    public static final String MY_COMMENT = BASE_URL + "api/my_comment";
}
