/*
 * Robolectric tests for the home and settings screens, checked against the test server's state
 * through SERVER. The first two tests walk parallel arrays of view ids and expected activity
 * classes, clicking each id and comparing the next started activity. The profile test then edits
 * the nickname through a dialog, uploads an avatar picked through ACTION_GET_CONTENT, and changes
 * the phone number using a code read from the server's codes map. The remaining tests check that
 * failed requests leave no loading dialog and that feedback input is validated before anything is
 * stored.
 */
package com.elnoren.teacher;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.elnoren.teacher.activity.*;
import com.elnoren.teacher.activity.login.UserAgreeActivity;
import com.elnoren.teacher.activity.setting.*;
import com.elnoren.teacher.fragment.MyPiGaiListFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.LocalDate;

import static com.elnoren.teacher.AccountTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Home, profile (nickname, avatar, phone, links), feedback. */
public class SettingsTest extends AppTest {

    @Test
    public void homeShowsHoursAndOpensEveryScreen() {
        loggedIn();
        HomeActivity h = start(HomeActivity.class);
        // keshiMonth is asked for the current yyyy-MM month. Index 0 must appear in tv_daban_keshi
        // and index 1 in tv_ydy_keshi.
        int[] hours = SERVER.state().keshiMonth(1, LocalDate.now().toString().substring(0, 7));
        assertEquals(hours[0] + "", text(h, R.id.tv_daban_keshi));
        assertEquals(hours[1] + "", text(h, R.id.tv_ydy_keshi));
        // ids and screens are parallel, so ids[i] must open screens[i]; adding a button means
        // adding to both arrays at the same index.
        int[] ids = {R.id.tv_yuyue, R.id.tv_shangke_jilu, R.id.tv_correction, R.id.tv_course_manage, R.id.tv_message,
                R.id.tv_my_comment, R.id.tv_set_user_info};
        Class<?>[] screens = {MyYuYueActivity.class, ShangkeJiLuActivity.class, MyCorrectionListctivity.class,
                CourseManageActivity.class, MessageListActivity.class, MyCommentActivity.class, SetUserInfoActivity.class};
        for (int i = 0; i < ids.length; i++) {
            click(h, ids[i]);
            assertEquals(screens[i].getName(), nextName());
        }
        // tv_my_pigai starts no activity; instead it puts MyPiGaiListFragment into fl_pigai on the
        // home screen.
        click(h, R.id.tv_my_pigai);
        assertTrue(h.getSupportFragmentManager().findFragmentById(R.id.fl_pigai) instanceof MyPiGaiListFragment);
    }

    @Test
    public void profile() throws Exception {
        loggedIn();
        SetUserInfoActivity s = start(SetUserInfoActivity.class);
        assertEquals("王老师", text(s, R.id.tv_nickname));
        assertEquals(PHONE, text(s, R.id.tv_mobile));
        assertEquals("1.0.0", text(s, R.id.tv_version_name));
        int[] ids = {R.id.rl_change_ps, R.id.rl_change_email, R.id.rl_feedback, R.id.tv_useragree};
        Class<?>[] screens = {ExChangePsActiivty.class, ExChangeEmailActiivty.class, FeedBackActivity.class, UserAgreeActivity.class};
        for (int i = 0; i < ids.length; i++) {
            click(s, ids[i]);
            assertEquals(screens[i].getName(), nextName());
        }

        // The name entered in the nickname dialog must reach both the profile screen and the
        // server record of teacher 1.
        click(s, R.id.rl_change_nickname);
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.et_nickname)).setText("张老师");
        click(d.findViewById(R.id.tv_sure));
        assertEquals("张老师", text(s, R.id.tv_nickname));
        assertEquals("张老师", SERVER.state().teacher(1).nickname);

        // The uploaded image's longer side must end at 720 px or less, so this 2000×1500 pick has
        // to be scaled down before upload.
        File photo = new File(app.getCacheDir(), "big.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(2000, 1500, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        click(s, R.id.rl_photo);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_choose_photo));
        Intent pick = shadowOf(s).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        shadowOf(s).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        settle();
        String key = SERVER.state().teacher(1).avatar;
        // The avatar key starts with avatar/ plus the teacher id and an underscore. The uploaded
        // bytes are read back from the server's blobs map under that key.
        assertTrue(key, key.startsWith("avatar/1_"));
        Bitmap up = BitmapFactory.decodeByteArray(SERVER.state().blobs.get(key), 0, SERVER.state().blobs.get(key).length);
        assertTrue(Math.max(up.getWidth(), up.getHeight()) <= 720);

        click(s, R.id.rl_change_phone);
        ExChangePhoneActiivty p = open(ExChangePhoneActiivty.class);
        type(p, R.id.et_phone, NEW);
        click(p, R.id.tv_code);
        // The verification code is taken from the server's codes map, keyed by the new number.
        type(p, R.id.et_code, SERVER.state().codes.get(NEW));
        click(p, R.id.tv_submit);
        assertEquals(NEW, SERVER.state().teacher(1).mobile);
        assertTrue(p.isFinishing());
        // Robolectric does not pass results between activities by itself, so the phone screen's
        // result code and intent are handed to the profile screen by hand. The profile must then
        // show the new number.
        shadowOf(s).receiveResult(new Intent(s, ExChangePhoneActiivty.class), shadowOf(p).getResultCode(), shadowOf(p).getResultIntent());
        assertEquals(NEW, text(s, R.id.tv_mobile));
    }

    @Test
    public void failedProfileRequestsLeaveNoLoadingDialog() {
        loggedIn();
        // With the network off, the start-up load, the nickname save and the log-out confirm each
        // fail. After each one the latest dialog must be dismissed, and a failed log-out must not
        // finish the screen.
        offline();
        SetUserInfoActivity s = start(SetUserInfoActivity.class);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        click(s, R.id.rl_change_nickname);
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.et_nickname)).setText("张老师");
        click(d.findViewById(R.id.tv_sure));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        click(s, R.id.tv_loginout);
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(s.isFinishing());
    }

    @Test
    public void feedback() {
        loggedIn();
        FeedBackActivity f = start(FeedBackActivity.class);
        // The contact field is checked first, so with both fields empty the toast asks for
        // contact. A content of two spaces is then rejected like an empty one, and nothing reaches
        // the server.
        click(f, R.id.tv_submit);
        assertEquals("请输入您的联系方式（QQ或邮箱）", toast());
        type(f, R.id.et_type, "qq 12345");
        type(f, R.id.et_content, "  ");
        click(f, R.id.tv_submit);
        assertEquals("请输入您的意见", toast());
        assertTrue(SERVER.state().feedbacks.isEmpty());
        type(f, R.id.et_content, "希望增加夜间模式");
        click(f, R.id.tv_submit);
        assertEquals(1, SERVER.state().feedbacks.size());
        assertEquals("qq 12345", SERVER.state().feedbacks.get(0).contact);
        assertEquals("希望增加夜间模式", SERVER.state().feedbacks.get(0).content);
        // The saved feedback carries the logged-in teacher's id, and the screen finishes after a
        // successful submit.
        assertEquals(1, SERVER.state().feedbacks.get(0).teacher_id);
        assertTrue(f.isFinishing());
    }
}
