// Stand-in for the elnoren teacher app's API server: the endpoints (Url constants), answering the shapes the app's mode classes read.
package com.elnoren.stubserver;

import com.elnoren.stubserver.ApiServer.Fail;
import com.elnoren.stubserver.ApiServer.Req;
import com.elnoren.stubserver.ApiServer.Upload;
import com.elnoren.stubserver.State.*;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.SecureRandom;
import java.security.spec.PKCS8EncodedKeySpec;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.UUID;

import javax.crypto.Cipher;

class Api {
    /** PKCS8 private key matching PasswordJiami's public key. */
    private static final String PRIVATE_KEY = "MIICdwIBADANBgkqhkiG9w0BAQEFAASCAmEwggJdAgWXQtRPFUdX262rqA1Lx20gz3VIr9ZJUiayI3uMzP4en2362SY1kq/DZlrxxp1Cb0Kzwpk4jj/At5Xv0CRjS9p8gRng+u+9fUcDhQ3ZoUCP2XSpUWxdyfeHSFFeK1sk+tSz5JPn6+9rI2lkNXWqJFCRuVSh7ADFYZnyHlOS67dWR4njP1qfUvHGFOJRtEJbd1QGIS49Jo8rOHTJ6DM5TJ7TevoSrH//oM9mCwZVVYVlMVt0Qi2He5LSf1iIHyoLAUExAe/fvByzWAijbvtQSaz0+0byqm46QEvDyBUymnL3v741WTGnpol7XKsDnyZmcAdz/1al5w4RCAC2ECeul8Uw6qRc6JsSf0BWDAaGOOTTJGoKvaOTHNVExRXYCjmNLGRTRUzKPZOP1THk9D6aYt5BkHWOG4jz5Nsma2gw3OfDeR2/4PM9273fNWd1Kpkdf8xEHYADh6WtOcDCb4+uf6ZkOnDqb4oJ0RVUL8XG1AY/X1whrGCBzzvkv0yIw/e+9gaR1epY796X5lPPsDf1ApIKbuI/QuBO7tbUnyOc1BIlKqgCa9OHbOVDE2uSEPqEfYZ9NIzM8Ppyx/FXT3x4om2Feg4JPus7hMDAdAJyoPhgCDGzJ8HhWRZNG0VVa9PM4eQStAmiwMzXV6PdBYM6UH5uje6ZMzOd8mUEh8eJBaxzTf71aY6pk5DZkZsB7zdzlAJh5VYGARvGxHXJTE/g9DFCf/UaiytBPraJxiKIkovt2IrHCkRBaYnx2qHQRoqEly3pRyYkaKo6ZNynDf+FbSiqOFMmFewM0jLpmoj=";
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final String MOBILE = "^1\\d{10}$";
    private final State s;
    private final SecureRandom random = new SecureRandom();

    Api(State s) {
        this.s = s;
    }

    static Map<String, Object> m(Object... kv) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) map.put((String) kv[i], kv[i + 1]);
        return map;
    }

    static Map<String, Object> ok(String msg, Object data) {
        return m("status", 1, "msg", msg, "data", data);
    }

    static Map<String, Object> fail(String msg) {
        return m("status", 0, "msg", msg);
    }

    Object call(String name, Req r) {
        switch (name) {
            case "login": return login(r);
            case "get_code": return getCode(r);
            case "register": return register(r);
            case "agreement": return ok("", m("content", s.agreement, "privacy", m("content", s.privacy)));
            case "feedback": return feedback(r);
            case "logout": return logout(r);
            case "my_info": return ok("", user(r, me(r)));
            case "my_nickname": return nickname(r);
            case "my_avatar": return avatar(r);
            case "exchange_ps": return exchangePs(r);
            case "exchange_email": return exchangeEmail(r);
            case "exchange_phone": return exchangePhone(r);
            case "livedata_bymonth": return byMonth(r);
            case "livedata_bydate": return byDate(r);
            case "cancel_appointment": return cancel(r);
            case "teacher_reduce_ks": return reduceKs(r);
            case "live_log": return liveLog(r);
            case "live_log_detail": return liveLogDetail(r);
            case "teacher_keshi_month": return keshiMonth(r);
            case "teacher_keshi_year": return keshiYear(r);
            case "teacher_my_correct_list": return ok("", m("courses", courses(r)));
            case "teacher_courses": return ok("", m("course", courses(r)));
            case "teacher_section_students": return sectionStudents(r);
            case "yj_tm_list_new": return homework(r);
            case "yj_submit_new": return submitHomework(r);
            case "yj_tm_list": return exam(r);
            case "yj_submit": return submitExam(r);
            case "oss_token": return ossToken(r);
            case "del_oss_file": return delOssFile(r);
            case "teacher_add_chapter": return addChapter(r);
            case "teacher_add_sections": return saveSection(r, true);
            case "teacher_edit_sections": return saveSection(r, false);
            case "teacher_delete_sections": return deleteSection(r);
            case "teacher_query_teacherlist": return teacherList(r);
            case "message_list": return messages(r);
            case "my_comment": return myComments(r);
            default: throw new Fail("接口不存在");
        }
    }

    // ---- helpers ----

    private Teacher me(Req r) {
        Teacher t = s.teacher(r.needInt("teacher_id"));
        if (t == null) throw new Fail("老师不存在");
        return t;
    }

    private static String nz(String v) {
        return v == null ? "" : v;
    }

    /** Seed paths are relative to /files/; the app gets full addresses for images, audio and video. */
    private static String abs(Req r, String p) {
        if (p == null || p.isEmpty() || p.startsWith("http")) return nz(p);
        return r.base + "files/" + p;
    }

    private static List<String> abs(Req r, List<String> ps) {
        List<String> out = new ArrayList<>();
        if (ps != null) for (String p : ps) out.add(abs(r, p));
        return out;
    }

    private static List<String> split(String v) {
        List<String> out = new ArrayList<>();
        for (String p : v.split(",")) if (!p.trim().isEmpty()) out.add(p.trim());
        return out;
    }

    private static String now() {
        return LocalDateTime.now().format(TIME);
    }

    private String rsa(String cipherText) {
        try {
            PrivateKey key = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(PRIVATE_KEY)));
            Cipher c = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            c.init(Cipher.DECRYPT_MODE, key);
            return new String(c.doFinal(Base64.getDecoder().decode(cipherText.replace(' ', '+'))), "UTF-8");
        } catch (Exception e) {
            throw new Fail("密码解析失败");
        }
    }

    private void checkCode(String mobile, String code) {
        String want = s.codes.get(mobile);
        if (want == null || !want.equals(code)) throw new Fail("验证码错误");
        s.codes.remove(mobile);
    }

    private String mobile(Req r, String key) {
        String mobile = r.need(key);
        if (!mobile.matches(MOBILE)) throw new Fail("手机号格式不正确");
        return mobile;
    }

    private Map<String, Object> user(Req r, Teacher t) {
        int[] k = s.keshiMonth(t.id, s.today.toString().substring(0, 7));
        return m("teacher_id", t.id, "id", t.id, "token", nz(t.token), "mobile", t.mobile, "nickname", nz(t.nickname),
                "avatar", abs(r, t.avatar), "email", nz(t.email), "big_class_time", k[0], "small_class_time", k[1]);
    }

    /** [course, chapter, section] the teacher owns or assists; fails otherwise. */
    private Object[] mySection(Teacher t, int sectionId) {
        Object[] found = s.section(sectionId);
        if (found == null) throw new Fail("小节不存在");
        Course c = (Course) found[0];
        Section sec = (Section) found[2];
        if (c.teacher_id != t.id && !String.valueOf(t.id).equals(sec.zb_teacher_id)) throw new Fail("小节不存在");
        return found;
    }

    /** The log with this id for this student, in a section of the given kind the teacher may grade. */
    private Object[] myLog(Teacher t, Log l, String type) {
        if (l == null) throw new Fail("答题记录不存在");
        Object[] found = mySection(t, l.section_id);
        Section sec = (Section) found[2];
        if (!type.equals(sec.type)) throw new Fail("题目类型不符");
        return new Object[]{sec, l};
    }

    private Map<String, Object> student(Req r, int id) {
        Student st = s.student(id);
        return st == null ? m("id", id, "nickname", "", "avatar", "") : m("id", st.id, "nickname", st.nickname, "avatar", abs(r, st.avatar));
    }

    // ---- account ----

    private Object login(Req r) {
        String mobile = mobile(r, "mobile");
        String type = r.need("login_type");
        Teacher t = s.teacherByMobile(mobile);
        if (t == null) throw new Fail("该手机号未注册");
        if (type.equals("pwd")) {
            if (!rsa(r.need("pwd")).equals(t.password)) throw new Fail("密码错误");
        } else if (type.equals("code")) {
            checkCode(mobile, r.need("code"));
        } else {
            throw new Fail("登录方式不正确");
        }
        t.token = UUID.randomUUID().toString().replace("-", "");
        t.logged_in = true;
        return ok("登录成功", user(r, t));
    }

    private Object getCode(Req r) {
        String mobile = mobile(r, "account");
        if (!"mobile".equals(r.opt("type"))) throw new Fail("参数type不正确");
        String code = String.format("%06d", random.nextInt(1000000));
        s.codes.put(mobile, code);
        // The code is only printed to this server's standard output, while the server it imitates
        // sends it to the phone by SMS, so during a test the code must be read from the console.
        System.out.println("[SMS] " + mobile + " code " + code);
        return ok("验证码已发送", null);
    }

    private Object register(Req r) {
        String mobile = mobile(r, "mobile");
        String code = r.need("code");
        String pwd = rsa(r.need("pwd"));
        if (!"1".equals(r.opt("agreement"))) throw new Fail("请先同意用户协议");
        if (s.teacherByMobile(mobile) != null) throw new Fail("该手机号已注册");
        if (pwd.length() < 6) throw new Fail("密码不能少于6位");
        checkCode(mobile, code);
        Teacher t = new Teacher();
        for (Teacher o : s.teachers) t.id = Math.max(t.id, o.id);
        t.id++;
        t.mobile = mobile;
        t.password = pwd;
        t.nickname = "老师" + mobile.substring(7);
        t.avatar = "";
        t.email = "";
        s.teachers.add(t);
        return ok("注册成功", m("teacher_id", t.id));
    }

    private Object feedback(Req r) {
        Teacher t = me(r);
        Feedback f = new Feedback();
        f.teacher_id = t.id;
        f.contact = r.need("contact");
        f.content = r.need("content");
        f.time = now();
        s.feedbacks.add(f);
        return ok("提交成功，感谢您的反馈", null);
    }

    private Object logout(Req r) {
        Teacher t = me(r);
        t.logged_in = false;
        t.token = null;
        return ok("已退出登录", null);
    }

    private Object nickname(Req r) {
        Teacher t = me(r);
        String name = r.need("nickname");
        if (name.length() > 20) throw new Fail("昵称不能超过20个字");
        t.nickname = name;
        return ok("修改成功", user(r, t));
    }

    private Object avatar(Req r) {
        Teacher t = me(r);
        Upload u = r.files.get("avatar");
        if (u == null || u.bytes.length == 0) throw new Fail("缺少参数avatar");
        String ext = u.filename.contains(".") ? u.filename.substring(u.filename.lastIndexOf('.')) : ".jpg";
        String key = "avatar/" + t.id + "_" + System.currentTimeMillis() + ext;
        s.blobs.put(key, u.bytes);
        t.avatar = key;
        return ok("上传成功", user(r, t));
    }

    private Object exchangePs(Req r) {
        Teacher t = me(r);
        if (!rsa(r.need("old_pwd")).equals(t.password)) throw new Fail("原密码错误");
        String pwd = rsa(r.need("pwd"));
        if (pwd.length() < 6) throw new Fail("新密码不能少于6位");
        t.password = pwd;
        return ok("修改成功", null);
    }

    private Object exchangeEmail(Req r) {
        Teacher t = me(r);
        String email = r.need("email");
        if (!email.matches("^[^@\\s]+@[^@\\s]+\\.[^@\\s]+$")) throw new Fail("邮箱格式不正确");
        t.email = email;
        return ok("修改成功", null);
    }

    private Object exchangePhone(Req r) {
        Teacher t = me(r);
        String mobile = mobile(r, "mobile");
        Teacher other = s.teacherByMobile(mobile);
        if (other != null && other != t) throw new Fail("该手机号已被使用");
        checkCode(mobile, r.need("code"));
        t.mobile = mobile;
        return ok("修改成功", user(r, t));
    }

    // ---- bookings, class records, class hours ----

    private static final String[] STATUS_TEXT = {"未开始", "即将开始", "直播中", "已结束"};

    private LocalDate parseDate(String v, String key) {
        try {
            String[] p = v.split("-");
            return LocalDate.of(Integer.parseInt(p[0]), Integer.parseInt(p[1]), p.length > 2 ? Integer.parseInt(p[2]) : 1);
        } catch (RuntimeException e) {
            throw new Fail("参数" + key + "格式不正确");
        }
    }

    private long epoch(LocalDate d, String hhmm) {
        return d.atTime(LocalTime.parse(hhmm)).atZone(ZoneId.systemDefault()).toEpochSecond();
    }

    private Object byMonth(Req r) {
        Teacher t = me(r);
        LocalDate first = parseDate(r.need("month"), "month");
        TreeSet<String> dates = new TreeSet<>();
        for (Booking b : s.bookings) {
            LocalDate d = s.today.plusDays(b.day);
            if (b.teacher_id == t.id && !b.cancelled && d.getYear() == first.getYear() && d.getMonth() == first.getMonth())
                dates.add(d.toString());
        }
        return ok("", m("date", new ArrayList<>(dates)));
    }

    private Object byDate(Req r) {
        Teacher t = me(r);
        LocalDate day = parseDate(r.need("date"), "date");
        List<Booking> found = new ArrayList<>();
        for (Booking b : s.bookings)
            if (b.teacher_id == t.id && !b.cancelled && s.today.plusDays(b.day).equals(day)) found.add(b);
        found.sort(Comparator.comparing(b -> b.start));
        List<Object> course = new ArrayList<>();
        for (Booking b : found) {
            Map<String, Object> c = m("id", b.id, "course_id", b.course_id, "member_id", b.member_id, "teacher_id", String.valueOf(b.teacher_id),
                    "course_name", b.course_name, "date", day.toString(), "time", b.start + "-" + b.end, "type", b.type,
                    "classX", nz(b.classX), "class", nz(b.classX), "room_id", b.room_id, "teacher_code", nz(b.teacher_code),
                    "keshi_total", b.keshi_total, "keshi_use", b.keshi_use, "keshi_left", b.keshi_left,
                    "status", b.status, "msg", STATUS_TEXT[b.status], "start_time", epoch(day, b.start), "end_time", epoch(day, b.end));
            if (b.live_data != null) c.put("live_data", b.live_data);
            if (b.hf_data != null) c.put("hf_data", b.hf_data);
            course.add(c);
        }
        return ok("", m("course", course));
    }

    private Booking myBooking(Teacher t, String key, String value) {
        for (Booking b : s.bookings)
            if (b.teacher_id == t.id && !b.cancelled && value.equals(key.equals("id") ? String.valueOf(b.id) : b.room_id)) return b;
        throw new Fail("预约不存在");
    }

    private Object cancel(Req r) {
        Teacher t = me(r);
        Booking b = myBooking(t, "id", String.valueOf(r.needInt("appointment_id")));
        if (b.status != 0) throw new Fail("课程已开始，不能取消");
        if (!"ydy".equals(b.type)) throw new Fail("大班课不能取消预约");
        b.cancelled = true;
        Message msg = new Message();
        msg.id = s.nextId++;
        msg.teacher_id = t.id;
        msg.member_id = b.member_id;
        msg.course_id = b.course_id;
        msg.appointment_id = b.id;
        msg.title = "预约已取消";
        msg.content = "您已取消" + s.today.plusDays(b.day) + " " + b.start + "的《" + b.course_name + "》预约。";
        msg.type = "2";
        msg.create_time = now();
        s.messages.add(msg);
        return ok("取消成功", null);
    }

    private Object reduceKs(Req r) {
        Teacher t = me(r);
        Booking b = myBooking(t, "room_id", r.need("room_id"));
        int use = r.needInt("keshi_use");
        if (b.status != 3) throw new Fail("课程未结束，不能消课");
        if (!"0".equals(b.keshi_use)) throw new Fail("该课程已消课");
        if (use <= 0) throw new Fail("消课课时数不正确");
        int left = Integer.parseInt(b.keshi_left);
        if (use > left) throw new Fail("剩余课时不足");
        b.keshi_use = String.valueOf(use);
        b.keshi_left = String.valueOf(left - use);
        Keshi k = s.keshi.computeIfAbsent(String.valueOf(t.id), x -> new Keshi());
        int[] month = k.months.computeIfAbsent(s.today.plusDays(b.day).toString().substring(0, 7), x -> new int[2]);
        month["ydy".equals(b.type) ? 1 : 0] += use;
        return ok("消课成功", m("keshi_use", b.keshi_use, "keshi_left", b.keshi_left));
    }

    private Map<String, Object> comment(Req r, Comment c) {
        return m("id", c.id, "course_id", c.course_id, "member_id", c.member_id, "nickname", c.nickname, "avatar", abs(r, c.avatar),
                "content", c.content, "point", nz(c.point), "type", nz(c.type), "open", c.open, "add_time", c.add_time,
                "photos", abs(r, c.photos));
    }

    private Object liveLog(Req r) {
        Teacher t = me(r);
        int page = r.needInt("page");
        if (page < 1) throw new Fail("参数page格式不正确");
        List<ClassRecord> mine = new ArrayList<>();
        for (ClassRecord rec : s.records) if (rec.teacher_id == t.id) mine.add(rec);
        mine.sort(Comparator.comparingInt((ClassRecord x) -> -x.day).thenComparing((ClassRecord x) -> x.start, Comparator.reverseOrder()));
        List<Object> course = new ArrayList<>();
        for (int i = (page - 1) * 10; i < Math.min(page * 10, mine.size()); i++) {
            ClassRecord rec = mine.get(i);
            LocalDate d = s.today.plusDays(rec.day);
            course.add(m("id", rec.id, "course_id", rec.course_id, "member_id", rec.member_id, "teacher_id", String.valueOf(rec.teacher_id),
                    "course_name", rec.course_name, "date", d.toString(), "time", rec.start + "-" + rec.end, "class", nz(rec.classX),
                    "type", rec.type, "room_id", rec.room_id, "start_time", epoch(d, rec.start), "end_time", epoch(d, rec.end),
                    "total_student", rec.total_student, "watch_count", rec.watch_count,
                    "watch_rate", rec.total_student == 0 ? 0 : rec.watch_count * 100 / rec.total_student,
                    "hudong_count", rec.hudong_count, "hudong_rate", rec.total_student == 0 ? 0 : rec.hudong_count * 100 / rec.total_student,
                    "status", 3, "msg", "已结束"));
        }
        return ok("", m("course", course));
    }

    private Object liveLogDetail(Req r) {
        Teacher t = me(r);
        int id = r.needInt("id");
        for (ClassRecord rec : s.records) {
            if (rec.id != id || rec.teacher_id != t.id) continue;
            List<Object> list = new ArrayList<>();
            for (Comment c : rec.comments) list.add(comment(r, c));
            return ok("", m("comments", list));
        }
        throw new Fail("上课记录不存在");
    }

    private Object keshiMonth(Req r) {
        Teacher t = me(r);
        String month = r.need("month");
        String key;
        if (month.contains("-")) {
            key = parseDate(month, "month").toString().substring(0, 7);
        } else {
            int mo;
            try {
                mo = Integer.parseInt(month);
            } catch (NumberFormatException e) {
                mo = 0;
            }
            if (mo < 1 || mo > 12) throw new Fail("参数month格式不正确");
            key = String.format("%d-%02d", s.today.getYear(), mo);
        }
        int[] k = s.keshiMonth(t.id, key);
        return ok("", m("big_class_time", k[0], "small_class_time", k[1]));
    }

    private Object keshiYear(Req r) {
        Teacher t = me(r);
        Keshi k = s.keshi.get(String.valueOf(t.id));
        TreeMap<Integer, int[]> years = new TreeMap<>();
        years.put(s.today.getYear(), new int[2]);
        if (k != null) {
            for (Map.Entry<String, int[]> e : k.years.entrySet())
                years.computeIfAbsent(Integer.parseInt(e.getKey()), x -> new int[2]);
            for (Map.Entry<String, int[]> e : k.years.entrySet()) add(years.get(Integer.parseInt(e.getKey())), e.getValue());
            for (Map.Entry<String, int[]> e : k.months.entrySet())
                add(years.computeIfAbsent(Integer.parseInt(e.getKey().substring(0, 4)), x -> new int[2]), e.getValue());
        }
        List<Integer> big = new ArrayList<>(), small = new ArrayList<>();
        int max = 1;
        for (int[] v : years.values()) {
            big.add(v[0]);
            small.add(v[1]);
            max = Math.max(max, Math.max(v[0], v[1]));
        }
        return ok("", m("years", new ArrayList<>(years.keySet()), "big_class", big, "small_class", small, "big_y", max));
    }

    private static void add(int[] into, int[] v) {
        into[0] += v[0];
        into[1] += v[1];
    }

    // ---- courses, chapters, sections ----

    private Map<String, Object> section(Section sec) {
        return m("id", String.valueOf(sec.id), "title", sec.title, "sub_title", nz(sec.sub_title), "start_time", nz(sec.start_time),
                "end_time", nz(sec.end_time), "open", nz(sec.open), "validate", nz(sec.validate), "is_yue", s.sectionIsYue(sec.id),
                "type", sec.type, "zb_teacher_id", nz(sec.zb_teacher_id));
    }

    private List<Object> courses(Req r) {
        Teacher t = me(r);
        List<Object> list = new ArrayList<>();
        for (Course c : s.courses) {
            if (c.teacher_id != t.id) continue;
            List<Object> chapters = new ArrayList<>();
            for (Chapter ch : c.chapters) {
                List<Object> sections = new ArrayList<>();
                for (Section sec : ch.sections) sections.add(section(sec));
                chapters.add(m("id", String.valueOf(ch.id), "title", ch.title, "sub_title", nz(ch.sub_title), "sections", sections));
            }
            list.add(m("id", String.valueOf(c.id), "title", c.title, "keshi", c.keshi, "validate", c.validate, "chapters", chapters));
        }
        return list;
    }

    private Object addChapter(Req r) {
        Teacher t = me(r);
        Course c = s.course(r.needInt("course_id"));
        String title = r.need("title");
        if (c == null || c.teacher_id != t.id) throw new Fail("课程不存在");
        Chapter ch = new Chapter();
        ch.id = s.nextId++;
        ch.title = title;
        ch.sub_title = r.opt("sub_title");
        c.chapters.add(ch);
        return ok("添加成功", m("id", String.valueOf(ch.id)));
    }

    private Object saveSection(Req r, boolean add) {
        Teacher t = me(r);
        Section sec;
        if (add) {
            Object[] found = s.chapter(r.needInt("chapter_id"));
            if (found == null || ((Course) found[0]).teacher_id != t.id) throw new Fail("章不存在");
            sec = new Section();
            sec.type = r.opt("type").isEmpty() ? "1" : r.opt("type");
            if (!Arrays.asList("1", "2", "3").contains(sec.type)) throw new Fail("参数type不正确");
            check(r, t);
            sec.id = s.nextId++;
            ((Chapter) found[1]).sections.add(sec);
        } else {
            Object[] found = mySection(t, r.needInt("section_id"));
            if (((Course) found[0]).teacher_id != t.id) throw new Fail("小节不存在");
            sec = (Section) found[2];
            check(r, t);
        }
        sec.title = r.need("title");
        sec.sub_title = r.opt("sub_title");
        sec.start_time = r.need("start_time");
        sec.end_time = r.need("end_time");
        sec.open = r.opt("open").isEmpty() ? "1" : r.opt("open");
        sec.zb_teacher_id = r.opt("zb_teacher_id");
        sec.validate = sec.end_time.length() >= 10 ? sec.end_time.substring(0, 10) : sec.end_time;
        return ok(add ? "添加成功" : "修改成功", m("id", String.valueOf(sec.id)));
    }

    /** Section fields, checked before anything is stored. */
    private void check(Req r, Teacher t) {
        r.need("title");
        String start = r.need("start_time"), end = r.need("end_time");
        if (end.compareTo(start) <= 0) throw new Fail("结束时间必须晚于开始时间");
        String open = r.opt("open");
        if (!open.isEmpty() && !open.equals("0") && !open.equals("1")) throw new Fail("参数open格式不正确");
        String zb = r.opt("zb_teacher_id");
        if (!zb.isEmpty() && s.teacher(parseIntOr(zb)) == null) throw new Fail("直播老师不存在");
    }

    private static int parseIntOr(String v) {
        try {
            return Integer.parseInt(v);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private Object deleteSection(Req r) {
        Teacher t = me(r);
        Object[] found = mySection(t, r.needInt("section_id"));
        if (((Course) found[0]).teacher_id != t.id) throw new Fail("小节不存在");
        Section sec = (Section) found[2];
        ((Chapter) found[1]).sections.remove(sec);
        s.logs.removeIf(l -> l.section_id == sec.id);
        return ok("删除成功", null);
    }

    private Object teacherList(Req r) {
        me(r);
        List<Object> list = new ArrayList<>();
        for (Teacher t : s.teachers) list.add(m("id", String.valueOf(t.id), "title", nz(t.nickname)));
        return ok("", m("teachers", list));
    }

    // ---- grading ----

    private String logScore(Section sec, Log l) {
        if (!l.answers.isEmpty()) {
            if (l.is_yue != 1) return "";
            int sum = 0;
            for (Question q : sec.questions) sum += myScore(sec, q, answer(l, q.id));
            return String.valueOf(sum);
        }
        return nz(l.score);
    }

    private Object sectionStudents(Req r) {
        Teacher t = me(r);
        Section sec = (Section) mySection(t, r.needInt("section_id"))[2];
        String yue = r.need("is_yue");
        if (!yue.equals("1") && !yue.equals("0")) throw new Fail("参数is_yue格式不正确");
        List<Map<String, Object>> list = new ArrayList<>();
        for (Log l : s.logs) {
            if (l.section_id != sec.id || (l.is_yue == 1) != yue.equals("1")) continue;
            Student st = s.student(l.member_id);
            list.add(m("avatar", abs(r, st == null ? "" : st.avatar), "nickname", st == null ? "" : st.nickname,
                    "letters", st == null ? "#" : st.letters, "score", logScore(sec, l), "level", nz(s.levelName(nz(l.level))),
                    "yue_time", nz(l.yue_time), "jj_time", nz(l.add_time), "log_id", String.valueOf(l.id), "member_id", String.valueOf(l.member_id)));
        }
        list.sort(Comparator.comparing(x -> (String) x.get("letters")));
        return ok("", m("students", list));
    }

    private Object homework(Req r) {
        Teacher t = me(r);
        Log l = s.log(r.needInt("log_id"));
        if (l != null && l.member_id != r.needInt("member_id")) l = null;
        Section sec = (Section) myLog(t, l, "1")[0];
        Question q = sec.question;
        Map<String, Object> tms = m("id", q.id, "article_id", sec.id, "timu_id", q.id, "zy_type", q.zy_type, "file_name", nz(q.file_name),
                "title", q.title, "validate", nz(sec.validate), "zy_content", nz(q.zy_content), "section_name", sec.title,
                "photos", abs(r, q.photos));
        List<Object> audio = new ArrayList<>(), audioUrls = new ArrayList<>();
        for (Audio a : l.teacher_audio) {
            audio.add(m("teacher_audio", abs(r, a.teacher_audio), "audio_length", nz(a.audio_length)));
            audioUrls.add(abs(r, a.teacher_audio));
        }
        Map<String, Object> log = m("answer_log_id", l.id, "id", l.id, "zy_log_id", l.id, "timu_id", q.id, "answer_type", l.answer_type,
                "zy_content", nz(l.zy_content), "file_name", nz(l.file_name), "photos", abs(r, l.photos), "add_time", nz(l.add_time),
                "date", nz(l.add_time).length() >= 10 ? l.add_time.substring(0, 10) : "", "title", q.title,
                "score", nz(l.score), "level", nz(s.levelName(nz(l.level))), "teacher_remark", nz(l.teacher_remark), "teacher_title", "",
                "teacher_video", abs(r, l.teacher_video), "teacher_audio", audioUrls, "audio_arr", audio,
                "teacher_file", nz(l.teacher_file), "teacher_file_name", nz(l.teacher_file_name));
        if (!l.teacher_photos.isEmpty()) log.put("teacher_photos", abs(r, l.teacher_photos));
        return ok("", m("tms", tms, "member_info", student(r, l.member_id), "answer_log", log, "level", s.levels));
    }

    private Object submitHomework(Req r) {
        Teacher t = me(r);
        Log l = (Log) myLog(t, s.log(r.needInt("answer_log_id")), "1")[1];
        String score = r.opt("score");
        String level = r.opt("level").equals("null") ? "" : r.opt("level");
        if (score.isEmpty() && level.isEmpty()) throw new Fail("请输入分数或者选择评级");
        if (!level.isEmpty() && s.levelName(level) == null) throw new Fail("评级不存在");
        if (!score.isEmpty()) {
            double v;
            try {
                v = Double.parseDouble(score);
            } catch (NumberFormatException e) {
                throw new Fail("分数格式不正确");
            }
            if (v < 0 || v > 100) throw new Fail("分数应在0到100之间");
        }
        String remark = r.opt("teacher_remark"), file = r.opt("teacher_file"), photos = r.opt("teacher_photos"),
                audio = r.opt("teacher_audio"), video = r.opt("teacher_video");
        if (remark.isEmpty() && file.isEmpty() && photos.isEmpty() && audio.isEmpty() && video.isEmpty())
            throw new Fail("老师评语不能为空");
        l.teacher_remark = remark;
        l.teacher_file = file;
        l.teacher_file_name = file.isEmpty() ? "" : (r.opt("file_name").isEmpty() ? file.substring(file.lastIndexOf('/') + 1) : r.opt("file_name"));
        l.teacher_photos = split(photos);
        l.teacher_video = split(video);
        l.teacher_audio = new ArrayList<>();
        List<String> lengths = split(r.opt("audio_length"));
        List<String> audios = split(audio);
        for (int i = 0; i < audios.size(); i++) {
            Audio a = new Audio();
            a.teacher_audio = audios.get(i);
            a.audio_length = i < lengths.size() ? lengths.get(i) : "";
            l.teacher_audio.add(a);
        }
        l.score = score;
        l.level = level;
        l.is_yue = 1;
        l.yue_time = now();
        return ok("批阅成功", null);
    }

    private static boolean sameAnswer(String a, String b) {
        return new HashSet<>(split(nz(a))).equals(new HashSet<>(split(nz(b)))) && !nz(b).isEmpty();
    }

    private Object exam(Req r) {
        Teacher t = me(r);
        Log l = s.log(r.needInt("log_id"));
        if (l != null && l.member_id != r.needInt("member_id")) l = null;
        String type = r.need("type");
        if (!type.equals("zg") && !type.equals("kg")) throw new Fail("参数type不正确");
        Section sec = (Section) myLog(t, l, type.equals("zg") ? "2" : "3")[0];
        return ok("", m("member_info", student(r, l.member_id), "result", result(sec, l), "tms", questions(r, sec, l)));
    }

    private Answer answer(Log l, int questionId) {
        for (Answer a : l.answers) if (a.question_id == questionId) return a;
        return null;
    }

    private int myScore(Section sec, Question q, Answer a) {
        if (a == null) return 0;
        return sec.type.equals("3") ? (sameAnswer(a.my_answer, q.right_answer) ? q.score : 0) : a.my_score;
    }

    private Map<String, Object> result(Section sec, Log l) {
        int total = 0, right = 0, mine = 0;
        for (Question q : sec.questions) {
            Answer a = answer(l, q.id);
            int sc = myScore(sec, q, a);
            total += q.score;
            mine += sc;
            if (a != null && (sec.type.equals("3") ? sameAnswer(a.my_answer, q.right_answer) : a.is_yue == 1 && sc > 0)) right++;
        }
        return m("total_count", sec.questions.size(), "total_score", total, "use_time", nz(l.use_time), "right_count", right, "my_score", mine);
    }

    private List<Object> questions(Req r, Section sec, Log l) {
        boolean kg = sec.type.equals("3");
        List<Object> tms = new ArrayList<>();
        for (Question q : sec.questions) {
            Answer a = answer(l, q.id);
            List<Object> options = new ArrayList<>();
            for (Option o : q.options) options.add(m("option", o.option, "title", o.title));
            tms.add(m("answer_log_id", a == null ? 0 : a.answer_log_id, "title", q.title, "score", q.score, "options", options,
                    "right_answer", nz(q.right_answer), "answer_explain", nz(q.answer_explain),
                    "my_answer", a == null ? "" : nz(a.my_answer), "right_false", a != null && kg && sameAnswer(a.my_answer, q.right_answer) ? 1 : 0,
                    "my_score", myScore(sec, q, a), "is_yue", kg || (a != null && a.is_yue == 1) ? 1 : 0,
                    "audio", a == null ? "" : abs(r, a.audio), "photos", a == null ? new ArrayList<>() : abs(r, a.photos),
                    "teacher_remark", a == null ? "" : nz(a.teacher_remark), "teacher_audio", a == null ? "" : abs(r, a.teacher_audio)));
        }
        return tms;
    }

    private Object submitExam(Req r) {
        Teacher t = me(r);
        int id = r.needInt("answer_log_id");
        for (Log l : s.logs) {
            for (Answer a : l.answers) {
                if (a.answer_log_id != id) continue;
                Section sec = (Section) myLog(t, l, "2")[0];
                Question q = null;
                for (Question x : sec.questions) if (x.id == a.question_id) q = x;
                int score;
                try {
                    score = Integer.parseInt(r.need("score"));
                } catch (NumberFormatException e) {
                    throw new Fail("分数格式不正确");
                }
                if (score < 0 || q == null || score > q.score) throw new Fail("分数应在0到" + (q == null ? 0 : q.score) + "之间");
                String remark = r.opt("teacher_remark");
                Upload audio = r.files.get("teacher_audio");
                if (remark.isEmpty() && (audio == null || audio.bytes.length == 0)) throw new Fail("请输入评语或录制语音");
                if (audio != null && audio.bytes.length > 0) {
                    String ext = audio.filename.contains(".") ? audio.filename.substring(audio.filename.lastIndexOf('.')) : ".mp3";
                    a.teacher_audio = "audio/" + a.answer_log_id + "_" + System.currentTimeMillis() + ext;
                    s.blobs.put(a.teacher_audio, audio.bytes);
                }
                if (!remark.isEmpty()) a.teacher_remark = remark;
                a.my_score = score;
                a.is_yue = 1;
                boolean all = true;
                for (Answer x : l.answers) all &= x.is_yue == 1;
                if (all && l.is_yue != 1) {
                    l.is_yue = 1;
                    l.yue_time = now();
                }
                return ok("提交成功", m("result", result(sec, l)));
            }
        }
        throw new Fail("答题记录不存在");
    }

    // ---- object storage ----

    private Object ossToken(Req r) {
        me(r);
        String token = UUID.randomUUID().toString();
        s.ossTokens.add(token);
        // Expiration is reported one hour ahead, but nothing in this class enforces it: ossUpload
        // accepts a token for as long as it is in s.ossTokens, whereas real temporary credentials
        // stop working at their expiration.
        String expires = DateTimeFormatter.ISO_INSTANT.format(Instant.now().plusSeconds(3600).truncatedTo(java.time.temporal.ChronoUnit.SECONDS));
        // AccessKeyId and AccessKeySecret are random and SecurityToken is only a UUID remembered
        // in s.ossTokens, so a real object-storage service will not accept these credentials;
        // uploads have to go to ossUpload on this server, which checks the token alone.
        return ok("", m("info", m("AccessKeyId", "STS.stub" + random.nextInt(100000), "AccessKeySecret", UUID.randomUUID().toString().replace("-", ""),
                "Expiration", expires, "SecurityToken", token)));
    }

    /**
     * Takes the place of the object-storage upload: the bytes are kept in s.blobs under the given
     * key, the same map that the avatar and graded-audio uploads write to.
     */
    Object ossUpload(Req r, String key) {
        if (key.isEmpty() || key.contains("..")) throw new Fail("缺少文件路径");
        if (!s.ossTokens.contains(r.need("token"))) throw new Fail("token无效");
        Upload u = r.files.get("file");
        if (u == null) throw new Fail("缺少参数file");
        s.blobs.put(key, u.bytes);
        return ok("上传成功", m("key", key));
    }

    /**
     * Removes the file from s.blobs instead of from object storage; a full address also matches
     * when it ends with "/" followed by a stored key, and only the first match found is removed.
     */
    private Object delOssFile(Req r) {
        String path = r.need("file_path");
        for (Iterator<String> it = s.blobs.keySet().iterator(); it.hasNext(); ) {
            String key = it.next();
            if (path.equals(key) || path.endsWith("/" + key)) {
                it.remove();
                return ok("删除成功", null);
            }
        }
        throw new Fail("文件不存在");
    }

    // ---- messages, comments ----

    private Object messages(Req r) {
        Teacher t = me(r);
        List<Message> mine = new ArrayList<>();
        for (Message msg : s.messages) if (msg.teacher_id == t.id) mine.add(msg);
        mine.sort(Comparator.comparing((Message x) -> x.create_time).reversed());
        List<Object> list = new ArrayList<>();
        for (Message msg : mine)
            list.add(m("id", msg.id, "teacher_id", msg.teacher_id, "member_id", msg.member_id, "course_id", msg.course_id,
                    "appointment_id", msg.appointment_id, "title", msg.title, "content", msg.content, "type", nz(msg.type),
                    "status", msg.status, "create_time", msg.create_time));
        return ok("", list);
    }

    private Object myComments(Req r) {
        Teacher t = me(r);
        List<Object> list = new ArrayList<>();
        for (Comment c : s.comments) if (c.teacher_id == t.id) list.add(comment(r, c));
        return ok("", m("comments", list));
    }
}
