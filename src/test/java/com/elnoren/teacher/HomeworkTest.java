/*
 * Robolectric tests for the screen that grades one homework answer (NoPiYueActivity) and the
 * screen that shows a graded one (YiPiYueActivity), run against the stub server state. Helpers
 * open a screen with id extras given as strings, tap views, answer the pickers a screen starts
 * with files from stubs/server/files, and submit a score, calling settle() after each step. After
 * a submit, tests read the stored State.Log. For an uploaded remark they also read the bytes the
 * server kept under the upload prefix, so they check both which remark kind was sent and its
 * content. ctl keeps the controller of the last opened screen so a test can end its lifecycle.
 */
package com.elnoren.teacher;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.elnoren.stubserver.State;
import com.elnoren.teacher.activity.NoPiYueActivity;
import com.elnoren.teacher.activity.YiPiYueActivity;
import com.elnoren.teacher.utils.Url;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import es.dmoral.prefs.Prefs;
import me.rosuh.filepicker.config.FilePickerManager;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Grading a homework answer and viewing a graded one, and the grading rules. */
public class HomeworkTest extends AppTest {
    /**
     * Resolved against the working directory of the test run; every picked or copied file comes
     * from here.
     */
    private static final File FILES = new File("stubs/server/files").getAbsoluteFile();
    /**
     * Replaced by each open, so it always refers to the latest screen.
     */
    private ActivityController<?> ctl;

    /**
     * An EventBus subscriber that collects each String event in posting order; a test registers it
     * and unregisters it in finally.
     */
    public static class Sink {
        final List<String> got = new ArrayList<>();

        @Subscribe
        public void on(String event) {
            got.add(event);
        }
    }

    /** Opens the screen as NotReadFragment / HaveReadFragment do. */
    private <T extends Activity> T open(Class<T> c, int log, int member) {
        // The ids go in as strings ("" + log), as the fragments pass them.
        Intent i = new Intent(app, c).putExtra("log_id", "" + log).putExtra("member_id", "" + member);
        ActivityController<T> ac = Robolectric.buildActivity(c, i).setup();
        ctl = ac;
        settle();
        return ac.get();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void type(Activity a, int id, String s) {
        ((TextView) a.findViewById(id)).setText(s);
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        settle();
    }

    /**
     * Clicks a view in the most recent dialog; the id must belong to that dialog, or findViewById
     * returns null and the click throws.
     */
    private static void dialogClick(int id) {
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
        settle();
    }

    /** The picker, camera or file chooser the screen started answers with data. */
    private static void answer(Activity a, Intent data) {
        // Pops the last started-for-result intent and delivers RESULT_OK for it, so the result
        // matches the request the screen made.
        ShadowActivity.IntentForResult r = shadowOf(a).getNextStartedActivityForResult();
        shadowOf(a).receiveResult(r.intent, Activity.RESULT_OK, data);
        settle();
    }

    private static void cancel(Activity a) {
        ShadowActivity.IntentForResult r = shadowOf(a).getNextStartedActivityForResult();
        // Delivers RESULT_CANCELED with null data for the last started request.
        shadowOf(a).receiveResult(r.intent, Activity.RESULT_CANCELED, null);
        settle();
    }

    private static void pickPhoto(Activity a, String name) {
        click(a, R.id.iv_take_photo);
        dialogClick(R.id.tv_choose_photo);
        answer(a, file(name));
    }

    private static void pickVideo(Activity a) {
        click(a, R.id.iv_record_video);
        dialogClick(R.id.tv_choose_video);
        answer(a, file("video.mp4"));
    }

    private static void record(NoPiYueActivity a) throws Exception {
        click(a, R.id.iv_voice_record);
        // Copies the sample voice over the path getFile() returns before confirming, so a real
        // audio file exists when the remark is submitted.
        Files.copy(new File(FILES, "voice.mp3").toPath(), a.getFile().toPath(), StandardCopyOption.REPLACE_EXISTING);
        dialogClick(R.id.tv_sure);
    }

    private static Intent file(String name) {
        return new Intent().setData(Uri.fromFile(new File(FILES, name)));
    }

    private static void pickDocument(Activity a, String name) {
        click(a, R.id.iv_pdf_word);
        // Stores the chosen path with the picker library and answers with an empty intent, so the
        // path does not travel in the intent data.
        FilePickerManager.saveData(List.of(new File(FILES, name).getPath()));
        answer(a, new Intent());
    }

    private static void submit(Activity a, String score) {
        type(a, R.id.et_score, score);
        click(a, R.id.tv_submit);
    }

    private static State.Log log(int id) {
        return SERVER.state().log(id);
    }

    private static byte[] blob(String url) {
        // The stored key is the URL with the Url.OSS_UPLOAD prefix removed; the result is null
        // when nothing is stored under it.
        assertTrue(url, url.startsWith(Url.OSS_UPLOAD));
        return SERVER.state().blobs.get(url.substring(Url.OSS_UPLOAD.length()));
    }

    private static byte[] bytes(String name) throws Exception {
        return Files.readAllBytes(new File(FILES, name).toPath());
    }

    /**
     * Depth-first and parent before children; it returns the first view that passes, or null.
     */
    private static View find(View v, Predicate<View> p) {
        if (p.test(v)) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), p);
            if (f != null) return f;
        }
        return null;
    }

    private static void assertLabel(Activity a, int id, int res) {
        // Compares the resource id that the ImageView's drawable was created from.
        assertEquals(res, shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void gradesAnswerWithTextRemarkAndScore() {
        loggedIn();
        Sink sink = new Sink();
        // Unregistering in finally keeps the default bus from holding this sink for later tests.
        EventBus.getDefault().register(sink);
        try {
            NoPiYueActivity a = open(NoPiYueActivity.class, 1, 101);
            assertEquals("我的暑假", text(a, R.id.tv_timu_name));
            assertEquals("第1节 我的暑假", text(a, R.id.tv_name));
            assertTrue(text(a, R.id.tv_ti_text).startsWith("请用英语写一篇不少于120词的短文"));
            assertTrue(text(a, R.id.tv_student_text).startsWith("My best summer day"));
            type(a, R.id.et_teathcer_pingyu, "语句通顺，细节生动。");
            submit(a, "90");
            State.Log l = log(1);
            assertEquals(1, l.is_yue);
            assertEquals("90", l.score);
            assertEquals("语句通顺，细节生动。", l.teacher_remark);
            assertTrue(a.isFinishing());
            // Exactly one "refresh" event is posted by a successful submit.
            assertEquals(List.of("refresh"), sink.got);
        } finally {
            EventBus.getDefault().unregister(sink);
        }
    }

    @Test
    public void keepsDraftRemarkPerAnswer() {
        loggedIn();
        // The typed draft starts with a space, and the stored value is trimmed.
        type(open(NoPiYueActivity.class, 1, 101), R.id.et_teathcer_pingyu, " 开头不错，");
        // Ending the screen's lifecycle saves the draft under the key "1", the log id.
        ctl.pause().stop().destroy();
        assertEquals("开头不错，", Prefs.with(app).read("1"));
        assertEquals("开头不错，", text(open(NoPiYueActivity.class, 1, 101), R.id.et_teathcer_pingyu));
        // A different log id starts with an empty remark, so drafts do not leak between answers.
        assertEquals("", text(open(NoPiYueActivity.class, 2, 102), R.id.et_teathcer_pingyu));
    }

    @Test
    public void showsGradedHomeworkWithTheTeachersRemark() {
        loggedIn();
        YiPiYueActivity a = open(YiPiYueActivity.class, 5, 105);
        assertEquals("我的暑假", text(a, R.id.tv_timu_name));
        assertTrue(text(a, R.id.tv_ti_text).startsWith("请用英语写一篇"));
        assertEquals("词汇整理.xls", text(a, R.id.tv_student_pdf_name));
        assertEquals("评级：良好", text(a, R.id.tv_my_level));
        // The score view is hidden when the graded answer has only a level.
        assertEquals(View.GONE, a.findViewById(R.id.tv_my_score).getVisibility());
        assertEquals("1张图片", text(a, R.id.tv_phototea_count));
        assertEquals(View.VISIBLE, a.findViewById(R.id.rv_teacher_photo).getVisibility());

        a = open(YiPiYueActivity.class, 6, 106);
        assertEquals("看图写作", text(a, R.id.tv_timu_name));
        assertEquals("2张图片", text(a, R.id.tv_photo_count));
        assertEquals("1张图片", text(a, R.id.tv_photostu_count));
        assertEquals("得分：92分", text(a, R.id.tv_my_score));
        assertEquals("评级：优秀", text(a, R.id.tv_my_level));
        RecyclerView voices = a.findViewById(R.id.rv_teacher_voice);
        assertEquals(View.VISIBLE, voices.getVisibility());
        // A voice row shows its length in seconds followed by the ” mark.
        assertEquals("12”", ((TextView) voices.getChildAt(0).findViewById(R.id.tv_teacher_voice)).getText().toString());

        a = open(YiPiYueActivity.class, 4, 104);
        assertEquals("结构清晰，注意时态的一致。", text(a, R.id.tv_teacher_text));
        a = open(YiPiYueActivity.class, 7, 101);
        assertEquals(View.VISIBLE, a.findViewById(R.id.rv_teacher_video).getVisibility());
    }

    /** The end of a playback heard by a grading screen leaves it standing. */
    @Test
    public void gradingScreensHearPlaybackEnd() {
        loggedIn();
        // Calls playComplete directly on each screen; the test passes if neither call throws.
        open(YiPiYueActivity.class, 6, 106).playComplete();
        open(NoPiYueActivity.class, 2, 102).playComplete();
    }

    /** A download that fails closes the loading dialog; the graded screen also says so. */
    @Test
    public void failedDownloadsCloseTheLoadingDialog() {
        loggedIn();
        YiPiYueActivity graded = open(YiPiYueActivity.class, 6, 106);
        NoPiYueActivity grading = open(NoPiYueActivity.class, 9, 102);
        // Goes offline only after both screens have loaded, so only the downloads fail.
        offline();
        click(graded, R.id.tv_photostu_download);
        // The latest dialog is the loading one, and it must be dismissed after the failure.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("请求失败，请重试", toast());
        click(grading, R.id.tv_pdfti_download);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** Each remark kind is uploaded through OssUtils and only its own field is sent and stored. */
    @Test
    public void submitSendsTheChosenRemarkKind() throws Exception {
        loggedIn();
        NoPiYueActivity a = open(NoPiYueActivity.class, 2, 102);
        type(a, R.id.et_teathcer_pingyu, "先写的文字");
        click(a, R.id.iv_take_photo);
        dialogClick(R.id.tv_choose_photo);
        answer(a, file("photo1.png"));
        // The text was typed first and the photo chosen after it, so only the photo is stored and
        // the remark is sent empty.
        submit(a, "80");
        State.Log l = log(2);
        assertEquals(1, l.is_yue);
        assertEquals(1, l.teacher_photos.size());
        assertTrue(blob(l.teacher_photos.get(0)).length > 0);
        assertEquals("", l.teacher_remark);
        assertTrue(l.teacher_file.isEmpty() && l.teacher_audio.isEmpty() && l.teacher_video.isEmpty());

        a = open(NoPiYueActivity.class, 3, 103);
        click(a, R.id.iv_voice_record);
        Files.copy(new File(FILES, "voice.mp3").toPath(), a.getFile().toPath(), StandardCopyOption.REPLACE_EXISTING);
        dialogClick(R.id.tv_sure);
        submit(a, "85");
        l = log(3);
        assertEquals(1, l.teacher_audio.size());
        // Each teacher_audio entry holds the upload URL in its own teacher_audio field.
        assertArrayEquals(bytes("voice.mp3"), blob(l.teacher_audio.get(0).teacher_audio));
        assertTrue(l.teacher_remark.isEmpty() && l.teacher_photos.isEmpty() && l.teacher_video.isEmpty() && l.teacher_file.isEmpty());

        a = open(NoPiYueActivity.class, 9, 102);
        click(a, R.id.iv_record_video);
        dialogClick(R.id.tv_choose_video);
        answer(a, file("video.mp4"));
        submit(a, "70");
        l = log(9);
        assertEquals(1, l.teacher_video.size());
        assertArrayEquals(bytes("video.mp4"), blob(l.teacher_video.get(0)));
        assertTrue(l.teacher_remark.isEmpty() && l.teacher_photos.isEmpty() && l.teacher_audio.isEmpty() && l.teacher_file.isEmpty());

        a = open(NoPiYueActivity.class, 1, 101);
        pickDocument(a, "remark.pdf");
        submit(a, "60");
        l = log(1);
        assertEquals("remark.pdf", l.teacher_file_name);
        assertArrayEquals(bytes("remark.pdf"), blob(l.teacher_file));
        assertTrue(l.teacher_remark.isEmpty() && l.teacher_photos.isEmpty() && l.teacher_audio.isEmpty() && l.teacher_video.isEmpty());
    }

    @Test
    public void photosPickedAfterAVideoAreUploaded() {
        loggedIn();
        NoPiYueActivity a = open(NoPiYueActivity.class, 2, 102);
        pickPhoto(a, "photo1.png");
        // Photo, then video, then photo: one photo is stored and the video picked in between is
        // not.
        pickVideo(a);
        pickPhoto(a, "photo2.png");
        submit(a, "80");
        assertEquals(1, log(2).teacher_photos.size());
        assertTrue(log(2).teacher_video.isEmpty());
    }

    /** A cancelled photo or video picker leaves the remark made before it. */
    @Test
    public void cancelledPickerKeepsTheRemark() throws Exception {
        loggedIn();
        NoPiYueActivity a = open(NoPiYueActivity.class, 1, 101);
        type(a, R.id.et_teathcer_pingyu, "写得好");
        click(a, R.id.iv_take_photo);
        dialogClick(R.id.tv_choose_photo);
        // Cancelling the picker must not clear the text typed before it.
        cancel(a);
        submit(a, "90");
        assertEquals("写得好", log(1).teacher_remark);

        a = open(NoPiYueActivity.class, 3, 103);
        pickDocument(a, "remark.pdf");
        click(a, R.id.iv_record_video);
        dialogClick(R.id.tv_choose_video);
        // A cancelled video picker keeps the document chosen earlier, whose bytes are then
        // uploaded.
        cancel(a);
        submit(a, "90");
        assertArrayEquals(bytes("remark.pdf"), blob(log(3).teacher_file));
    }

    @Test
    public void deletedOrReplacedVoicesAreNotSubmitted() throws Exception {
        loggedIn();
        NoPiYueActivity a = open(NoPiYueActivity.class, 3, 103);
        record(a);
        record(a);
        RecyclerView voices = a.findViewById(R.id.rv_teacher_voice);
        // A long press on the first voice followed by the positive button deletes it, so one of
        // the two recordings is submitted.
        voices.getChildAt(0).findViewById(R.id.tv_teacher_voice).performLongClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        submit(a, "85");
        assertEquals(1, log(3).teacher_audio.size());

        // Record, pick a photo, record again: the list holds one voice row, not two.
        a = open(NoPiYueActivity.class, 1, 101);
        record(a);
        pickPhoto(a, "photo1.png");
        record(a);
        assertEquals(1, ((RecyclerView) a.findViewById(R.id.rv_teacher_voice)).getChildCount());
    }

    @Test
    public void uploadedDocumentOpensAtItsAddress() throws Exception {
        loggedIn();
        NoPiYueActivity a = open(NoPiYueActivity.class, 1, 101);
        pickDocument(a, "remark.pdf");
        click(a, R.id.ll_teacher_pdf);
        // The opened screen gets the upload URL in the "url" extra, and the server's bytes under
        // it equal the picked PDF.
        assertArrayEquals(bytes("remark.pdf"), blob(shadowOf(a).getNextStartedActivity().getStringExtra("url")));
    }

    @Test
    public void needsARemarkAndAScoreOrLevel() {
        loggedIn();
        NoPiYueActivity a = open(NoPiYueActivity.class, 1, 101);
        // Without a remark the submit is refused. A score of only spaces then counts as no score,
        // and is_yue stays 0.
        submit(a, "90");
        assertEquals("老师评语不能为空", toast());
        type(a, R.id.et_teathcer_pingyu, "很好");
        submit(a, "  ");
        assertEquals("请输入分数或者选择评级", toast());
        assertEquals(0, log(1).is_yue);

        click(a, R.id.tv_pingji);
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((NumberPicker) find(picker, v -> v instanceof NumberPicker)).setValue(1);
        // Picker value 1 shows 良好 and is stored as level "2", one above the picker index, with
        // score "".
        find(picker, v -> v instanceof Button && ((Button) v).getText().toString().equals("确定")).performClick();
        assertEquals("良好", text(a, R.id.tv_pingji));
        click(a, R.id.tv_submit);
        assertEquals(1, log(1).is_yue);
        assertEquals("2", log(1).level);
        assertEquals("", log(1).score);
    }

    @Test
    public void documentLabelsFollowTheFileType() {
        // Sets the question's file_name on section 123 before opening log 9.
        loggedIn();
        ((State.Section) SERVER.state().section(123)[2]).question.file_name = "书信";
        NoPiYueActivity a = open(NoPiYueActivity.class, 9, 102);
        assertEquals("书信写作.doc", text(a, R.id.tv_ti_pdf_name));
        assertLabel(a, R.id.iv_ti_pdf_word, R.mipmap.ic_word_label);
        assertEquals("给Tom的信.doc", text(a, R.id.tv_student_pdf_name));
        assertLabel(a, R.id.iv_student_pdf_word, R.mipmap.ic_word_label);
        // The label follows the file extension: xls takes the Excel label, pdf the PDF label and
        // doc the Word label.
        pickDocument(a, "answer.xls");
        assertEquals("answer.xls", text(a, R.id.tv_teacher_pdf_name));
        assertLabel(a, R.id.iv_teacher_pdf_word, R.mipmap.ic_excel_label);
        pickDocument(a, "remark.pdf");
        assertLabel(a, R.id.iv_teacher_pdf_word, R.mipmap.ic_pdf_label);

        assertLabel(open(NoPiYueActivity.class, 3, 103), R.id.iv_student_pdf_word, R.mipmap.ic_pdf_label);
        assertLabel(open(YiPiYueActivity.class, 5, 105), R.id.iv_student_pdf_word, R.mipmap.ic_excel_label);
        YiPiYueActivity y = open(YiPiYueActivity.class, 8, 107);
        assertEquals("批改意见.pdf", text(y, R.id.tv_teacher_pdf_name));
        assertLabel(y, R.id.iv_teacher_pdf_word, R.mipmap.ic_pdf_label);
    }
}
