/*
 * Drives the login, SMS login, register, agreement and settings screens under Robolectric against
 * the test server from AppTest, checking toasts, saved preferences, server state and which
 * activity opens next. Small helpers type into fields, tick the agreement box and click, each
 * click followed by settle so HTTP round trips and posted work finish before any assertion. next
 * and open read the activities the app asked to start, keeping only the newest. The last test
 * posts straight through OkGo to check that SignUtil's signature is accepted by the server and
 * that a changed parameter under the old sign is refused.
 */
package com.elnoren.teacher;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.elnoren.teacher.activity.HomeActivity;
import com.elnoren.teacher.activity.login.*;
import com.elnoren.teacher.activity.setting.SetUserInfoActivity;
import com.elnoren.teacher.utils.SignUtil;
import com.elnoren.teacher.utils.Url;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import es.dmoral.prefs.Prefs;
import okhttp3.Call;
import okhttp3.Response;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Password and SMS login, register, agreement pages, logout; the login checks and the sign rule. */
public class AccountTest extends AppTest {
    /**
     * PHONE belongs to seeded teacher 1, as passwordLogin shows; NEW has no account until register
     * creates one.
     */
    static final String PHONE = "13800000001", NEW = "13900000009";

    /**
     * Every click settles, so requests fired by the click have answered and their callbacks have
     * run before the caller asserts.
     */
    static void click(View v) {
        v.performClick();
        settle();
    }

    static void click(Activity a, int id) {
        click(a.findViewById(id));
    }

    static void type(Activity a, int id, String s) {
        ((TextView) a.findViewById(id)).setText(s);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The latest activity started; the earlier ones are dropped. */
    static Intent next() {
        // getNextStartedActivity yields the most recent intent first; the empty loop drains the
        // older ones so a later call sees only what is started after this one. Null when nothing
        // was started.
        Intent latest = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) ;
        return latest;
    }

    static String nextName() {
        Intent i = next();
        // Null when no activity was started, so an assertion shows the missing name instead of
        // throwing.
        return i == null ? null : i.getComponent().getClassName();
    }

    /** Starts the screen the app just asked for, which must be c. */
    static <T extends Activity> T open(Class<T> c) {
        // The activity is built from the very intent the app sent, so its extras reach onCreate.
        Intent i = next();
        assertEquals(c.getName(), i.getComponent().getClassName());
        T a = Robolectric.buildActivity(c, i).setup().get();
        settle();
        return a;
    }

    String pref(String key) {
        return Prefs.with(app).read(key);
    }

    private static void tick(Activity a, boolean on) {
        ((CheckBox) a.findViewById(R.id.cb)).setChecked(on);
    }

    /**
     * Fills the form and presses login with the agreement box set as given; the screen is returned
     * so callers can check whether it finished.
     */
    private LoginActivity login(String phone, String ps, boolean agree) {
        LoginActivity a = start(LoginActivity.class);
        type(a, R.id.et_phone, phone);
        type(a, R.id.et_ps, ps);
        tick(a, agree);
        click(a, R.id.bt_login);
        return a;
    }

    /**
     * A completed login stores the teacher id and the token the server issued, saves the push
     * alias teacher<id> in the "jpush" preferences and opens HomeActivity.
     */
    private void assertLoggedIn(int id) {
        assertEquals(id + "", pref("teacherId"));
        assertEquals(SERVER.state().teacher(id).token, pref("token"));
        assertEquals("teacher" + id, app.getSharedPreferences("jpush", 0).getString("alias", null));
        assertEquals(HomeActivity.class.getName(), nextName());
    }

    /**
     * The code the server recorded for that mobile when its code button was tapped.
     */
    private String code(String phone) {
        return SERVER.state().codes.get(phone);
    }

    @Test
    public void passwordLogin() {
        // A saved mobile prefills the phone field, while the password field starts empty.
        Prefs.with(app).write("mobile", PHONE);
        LoginActivity a = start(LoginActivity.class);
        assertEquals(PHONE, text(a, R.id.et_phone));
        assertEquals("", text(a, R.id.et_ps));
        type(a, R.id.et_ps, "123456");
        tick(a, true);
        click(a, R.id.bt_login);
        assertLoggedIn(1);
        assertTrue(a.isFinishing());
        assertEquals("", pref("ps"));   // the password is not kept: the next form has the mobile alone
        LoginActivity again = start(LoginActivity.class);
        assertEquals(PHONE, text(again, R.id.et_phone));
        assertEquals("", text(again, R.id.et_ps));
    }

    @Test
    public void loginChecksAndServerMessage() {
        // Each row is mobile, password and the expected toast: empty and seven-digit numbers fail
        // the same phone check, then an empty password fails its own.
        String[][] cases = {{"", "123456", "请输入手机号码"}, {"1380000", "123456", "请输入手机号码"}, {PHONE, "", "请输入密码"}};
        for (String[] c : cases) {
            login(c[0], c[1], true);
            assertEquals(c[2], toast());
        }
        // Without agreement nothing reaches the server: teacher 1 still has no token.
        login(PHONE, "123456", false);
        assertEquals("请先同意用户协议", toast());
        assertNull(SERVER.state().teacher(1).token);
        // A wrong password comes back as the server's message; nothing is saved, the screen stays
        // open and no activity is started.
        LoginActivity a = login(PHONE, "654321", true);
        assertEquals("密码错误", toast());
        assertEquals("", pref("teacherId"));
        assertFalse(a.isFinishing());
        assertNull(next());
        // With the server stopped the request fails on the network, and the loading dialog must be
        // closed again before the failure toast.
        offline();
        login(PHONE, "123456", true);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("请求失败，请重试", toast());
    }

    @Test
    public void register() {
        click(start(LoginActivity.class), R.id.tv_register);
        RegisterActivity r = open(RegisterActivity.class);
        type(r, R.id.et_phone, NEW);
        click(r, R.id.tv_code);
        TextView code = r.findViewById(R.id.tv_code);
        // Tapping the code button starts a 60-second countdown with the button disabled; idling
        // the main looper 61 seconds lets it run out and restores the label and enabled state.
        assertEquals("60s", code.getText().toString());
        assertFalse(code.isEnabled());
        shadowOf(r.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("获取验证码", code.getText().toString());
        assertTrue(code.isEnabled());
        // The code is read from what the server recorded, so no SMS is needed.
        type(r, R.id.et_code, code(NEW));
        type(r, R.id.et_ps, "abc123");
        tick(r, true);
        click(r, R.id.tv_register);
        assertEquals("注册成功", toast());
        assertTrue(r.isFinishing());
        // After registering the app returns to login, and the new account logs in with the
        // password it was given.
        assertEquals(LoginActivity.class.getName(), nextName());
        login(NEW, "abc123", true);
        assertLoggedIn(SERVER.state().teacherByMobile(NEW).id);
    }

    @Test
    public void registerChecksAndServerMessage() {
        RegisterActivity r = start(RegisterActivity.class);
        // With no mobile the code request is refused at once and the button stays enabled, with no
        // countdown.
        click(r, R.id.tv_code);
        assertEquals("请输入手机号码", toast());
        assertTrue(r.findViewById(R.id.tv_code).isEnabled());
        // Each row is mobile, code, password and expected toast; the first failing field, checked
        // in the order phone, code, password, decides the message.
        String[][] cases = {{"", "", "", "请输入手机号码"}, {"139", "1", "abc123", "请输入手机号码"},
                {NEW, "", "abc123", "请输入手机验证码"}, {NEW, "123456", "", "请输入登录密码"}};
        // The agreement box is ticked so only the field checks can fail.
        tick(r, true);
        for (String[] c : cases) {
            type(r, R.id.et_phone, c[0]);
            type(r, R.id.et_code, c[1]);
            type(r, R.id.et_ps, c[2]);
            click(r, R.id.tv_register);
            assertEquals(c[3], toast());
        }
        type(r, R.id.et_ps, "abc123");
        tick(r, false);
        click(r, R.id.tv_register);
        assertEquals("请先同意用户协议", toast());
        // None of the refused attempts led the server to issue a code.
        assertTrue(SERVER.state().codes.isEmpty());
        tick(r, true);
        // Code 123456 was never issued, so the server answers with its wrong-code message and
        // creates no account.
        click(r, R.id.tv_register);
        assertEquals("验证码错误", toast());
        assertNull(SERVER.state().teacherByMobile(NEW));
        assertFalse(r.isFinishing());
        offline();
        click(r, R.id.tv_register);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("请求失败，请重试", toast());
    }

    @Test
    public void smsLogin() {
        // The second seeded mobile logs in by code alone and ends as teacher 2.
        click(start(LoginActivity.class), R.id.tv_sms_login);
        SmsLoginActivity s = open(SmsLoginActivity.class);
        type(s, R.id.et_phone, "13800000002");
        click(s, R.id.tv_code);
        type(s, R.id.et_code, code("13800000002"));
        tick(s, true);
        click(s, R.id.bt_login);
        assertLoggedIn(2);
    }

    @Test
    public void agreementPages() {
        click(start(LoginActivity.class), R.id.tv_useragree);
        // Both pages show the text the server holds; the privacy page is reached from settings,
        // which needs a saved login first.
        assertEquals(SERVER.state().agreement, text(open(UserAgreeActivity.class), R.id.tv_content));
        loggedIn();
        click(start(SetUserInfoActivity.class), R.id.tv_yinshizhengce);
        assertEquals(SERVER.state().privacy, text(open(YsZhengCeActivity.class), R.id.tv_content));
    }

    @Test
    public void logout() {
        loggedIn();
        // Token, mobile and an old password are written first so the test can see which of them
        // logout clears.
        Prefs.with(app).write("token", "t");
        Prefs.with(app).write("mobile", PHONE);
        Prefs.with(app).write("ps", "123456");
        SetUserInfoActivity s = start(SetUserInfoActivity.class);
        click(s, R.id.tv_loginout);
        // The logout button only asks: the server still counts the teacher as logged in until the
        // positive button is pressed.
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        assertTrue(SERVER.state().teacher(1).logged_in);
        click(d.getButton(DialogInterface.BUTTON_POSITIVE));
        assertFalse(SERVER.state().teacher(1).logged_in);
        assertEquals("", pref("teacherId"));
        assertEquals("", pref("token"));
        // The mobile survives logout so the next login form can be prefilled.
        assertEquals(PHONE, pref("mobile"));
        assertEquals("", pref("ps"));   // an earlier kept password goes with the rest
        assertTrue(s.isFinishing());
        assertEquals(LoginActivity.class.getName(), nextName());
    }

    /**
     * Posts outside any screen and runs the main looper until the body has arrived, then parses it
     * as a JSON object.
     */
    private static JsonObject post(String url, Map<String, String> p) {
        // A one-element array lets the anonymous callback hand the body back, since a captured
        // local must be effectively final.
        String[] out = new String[1];
        OkGo.post(url).params(p).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                out[0] = s;
            }
        });
        await(() -> out[0] != null);
        return JsonParser.parseString(out[0]).getAsJsonObject();
    }

    @Test
    public void signAgreesWithServerAndWrongSignRefused() {
        Map<String, String> p = new HashMap<>();
        p.put("teacher_id", "1");
        // The nickname holds &, =, a space, non-ASCII text and +, so client and server must agree
        // on how such values enter the sign.
        p.put("nickname", "A&B=C 老师+");
        p.put("sign", SignUtil.sign(p, app));
        assertEquals(1, post(Url.MY_NICKNAME, p).get("status").getAsInt());
        assertEquals("A&B=C 老师+", SERVER.state().teacher(1).nickname);
        // teacher_id changes after signing while the old sign stays: the server refuses it and
        // teacher 2's nickname keeps its seeded value.
        p.put("teacher_id", "2");
        JsonObject r = post(Url.MY_NICKNAME, p);
        assertEquals(0, r.get("status").getAsInt());
        assertEquals("签名错误", r.get("msg").getAsString());
        assertEquals("李老师", SERVER.state().teacher(2).nickname);
    }
}
