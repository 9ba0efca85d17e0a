// Stand-in for the elnoren teacher app's API server: the data it holds in memory, loaded from stubs/server/seed.json.
package com.elnoren.stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class State {
    public String agreement;
    public String privacy;
    public List<Teacher> teachers = new ArrayList<>();
    public List<Student> students = new ArrayList<>();
    public List<Level> levels = new ArrayList<>();
    public List<Course> courses = new ArrayList<>();
    public List<Log> logs = new ArrayList<>();
    public List<Booking> bookings = new ArrayList<>();
    public List<ClassRecord> records = new ArrayList<>();
    public List<Message> messages = new ArrayList<>();
    public List<Comment> comments = new ArrayList<>();
    /** teacher id → class hours: months "yyyy-MM" and years "yyyy" → [big class, one-to-one]. */
    public Map<String, Keshi> keshi = new HashMap<>();

    // Filled while the server runs.
    public transient LocalDate today;
    public transient File filesDir;
    public transient Map<String, String> codes = new HashMap<>();
    public transient List<Feedback> feedbacks = new ArrayList<>();
    public transient Map<String, byte[]> blobs = new HashMap<>();
    public transient Set<String> ossTokens = new HashSet<>();
    public transient int nextId = 10000;

    public static class Teacher {
        public int id;
        public String mobile, password, nickname, avatar, email, token;
        public boolean logged_in;
    }

    public static class Student {
        public int id;
        public String nickname, avatar, letters;
    }

    public static class Level {
        public String id, name;
    }

    public static class Course {
        public int id, teacher_id;
        public String title, keshi, validate;
        public List<Chapter> chapters = new ArrayList<>();
    }

    public static class Chapter {
        public int id;
        public String title, sub_title;
        public List<Section> sections = new ArrayList<>();
    }

    /** type "1" homework (question), "2" subjective exam, "3" objective exam (questions). */
    public static class Section {
        public int id;
        public String title, sub_title, start_time, end_time, open, validate, type, zb_teacher_id;
        public Question question;
        public List<Question> questions = new ArrayList<>();
    }

    public static class Question {
        public int id, zy_type, score;
        public String title, zy_content, file_name, right_answer, answer_explain;
        public List<String> photos = new ArrayList<>();
        public List<Option> options = new ArrayList<>();
    }

    public static class Option {
        public String option, title;
    }

    /** One student's work on one section: a homework answer, or the answers of an exam. */
    public static class Log {
        public int id, section_id, member_id, answer_type, is_yue;
        public String add_time, use_time, zy_content, file_name, yue_time, score, level, teacher_remark,
                teacher_file, teacher_file_name;
        public List<String> photos = new ArrayList<>();
        public List<String> teacher_photos = new ArrayList<>();
        public List<String> teacher_video = new ArrayList<>();
        public List<Audio> teacher_audio = new ArrayList<>();
        public List<Answer> answers = new ArrayList<>();
    }

    public static class Answer {
        public int answer_log_id, question_id, my_score, is_yue;
        public String my_answer, audio, teacher_remark, teacher_audio;
        public List<String> photos = new ArrayList<>();
    }

    public static class Audio {
        public String teacher_audio, audio_length;
    }

    /** day is the offset from today; start and end are "HH:mm". */
    public static class Booking {
        public int id, teacher_id, member_id, course_id, day, status;
        public String course_name, start, end, type, room_id, teacher_code, keshi_total, keshi_use, keshi_left;
        @SerializedName("class")
        public String classX;
        public boolean cancelled;
        public JsonObject live_data, hf_data;
    }

    public static class ClassRecord {
        public int id, teacher_id, course_id, member_id, day, total_student, watch_count, hudong_count;
        public String course_name, start, end, type, room_id;
        @SerializedName("class")
        public String classX;
        public List<Comment> comments = new ArrayList<>();
    }

    public static class Comment {
        public int id, teacher_id, course_id, member_id, open;
        public String nickname, avatar, content, point, type, add_time;
        public List<String> photos = new ArrayList<>();
    }

    public static class Message {
        public int id, teacher_id, member_id, course_id, appointment_id, status;
        public String title, content, type, create_time;
    }

    public static class Keshi {
        public Map<String, int[]> months = new HashMap<>();
        public Map<String, int[]> years = new HashMap<>();
    }

    public static class Feedback {
        public int teacher_id;
        public String contact, content, time;
    }

    /** Reads the seed: system property "elnoren.seed" if set, else stubs/server/seed.json under the working directory. */
    public static State load() {
        File seed = new File(System.getProperty("elnoren.seed", "stubs/server/seed.json"));
        try {
            State s = new Gson().fromJson(new String(Files.readAllBytes(seed.toPath()), StandardCharsets.UTF_8), State.class);
            s.today = LocalDate.now();
            s.filesDir = new File(seed.getAbsoluteFile().getParentFile(), "files");
            s.codes = new HashMap<>();
            s.feedbacks = new ArrayList<>();
            s.blobs = new HashMap<>();
            s.ossTokens = new HashSet<>();
            s.nextId = 10000;
            return s;
        } catch (IOException e) {
            throw new IllegalStateException("seed not readable: " + seed.getAbsolutePath(), e);
        }
    }

    public Teacher teacher(int id) {
        for (Teacher t : teachers) if (t.id == id) return t;
        return null;
    }

    public Teacher teacherByMobile(String mobile) {
        for (Teacher t : teachers) if (t.mobile.equals(mobile)) return t;
        return null;
    }

    public Student student(int id) {
        for (Student s : students) if (s.id == id) return s;
        return null;
    }

    public String levelName(String id) {
        for (Level l : levels) if (l.id.equals(id)) return l.name;
        return null;
    }

    public Course course(int id) {
        for (Course c : courses) if (c.id == id) return c;
        return null;
    }

    /** The course holding the chapter, and the chapter: [course, chapter]. */
    public Object[] chapter(int id) {
        for (Course c : courses) for (Chapter ch : c.chapters) if (ch.id == id) return new Object[]{c, ch};
        return null;
    }

    /** [course, chapter, section]. */
    public Object[] section(int id) {
        for (Course c : courses)
            for (Chapter ch : c.chapters)
                for (Section s : ch.sections) if (s.id == id) return new Object[]{c, ch, s};
        return null;
    }

    public Log log(int id) {
        for (Log l : logs) if (l.id == id) return l;
        return null;
    }

    /** "1" every log reviewed, "0" some waiting, "-1" nothing handed in. */
    public String sectionIsYue(int sectionId) {
        boolean any = false;
        for (Log l : logs) {
            if (l.section_id != sectionId) continue;
            any = true;
            if (l.is_yue != 1) return "0";
        }
        return any ? "1" : "-1";
    }

    public int[] keshiMonth(int teacherId, String yyyyMm) {
        Keshi k = keshi.get(String.valueOf(teacherId));
        int[] v = k == null ? null : k.months.get(yyyyMm);
        return v == null ? new int[]{0, 0} : v;
    }
}
