/*
 * Robolectric tests that drive the teacher's grading screens against a stub server, whose state
 * the tests read and change through SERVER.state(). Helpers walk the shown view tree to find texts
 * and list rows, tap them, and then run the main looper with frames() so that posted work finishes
 * before any assertion. The tests cover the course, chapter and section list, which opens the
 * student screen with its read and unread tabs. They also cover paging subjective and objective
 * answers, storing a typed score and remark, voice playback and recording, and the colours of the
 * option badges. Each test calls loggedIn() first, and pairs of ids such as log 10 and member 103
 * pick records held by the stub.
 */
package com.elnoren.teacher;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.elnoren.stubserver.State;
import com.elnoren.teacher.activity.KeGuanTiListActivity;
import com.elnoren.teacher.activity.MyCorrectionListctivity;
import com.elnoren.teacher.activity.StudentsActivity;
import com.elnoren.teacher.activity.ZhuGuanTiListActivity;
import com.elnoren.teacher.adapter.CorrectCourseListAdapter;
import com.elnoren.teacher.fragment.HaveReadFragment;
import com.elnoren.teacher.fragment.NotReadFragment;
import com.elnoren.teacher.mode.CorretCoursesResponse;
import com.elnoren.teacher.widget.RecordingService;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The grading list, its students and the objective and subjective answers; the objective answer marking and the student row's badge. */
public class GradingListTest extends AppTest {

    /**
     * Settles, then advances the main looper by 100 ms so that delayed posts run, then settles
     * again so that work those posts queued also runs.
     */
    static void frames() {
        settle();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        settle();
    }

    /** Texts of the shown TextViews under root, in layout order. */
    static List<String> texts(View root) {
        // Calls collect with a null target, so the walk never stops early and every shown label is
        // gathered.
        List<String> out = new ArrayList<>();
        collect(root, out, null);
        return out;
    }

    /**
     * Walks the tree depth-first and skips any view that is not shown, together with its whole
     * subtree. It adds each TextView's text to out when out is non-null and returns the first
     * TextView whose text equals want. EditText is excluded, so typed input never counts as a
     * label. With want null, equals is false for every text, so the walk visits everything and
     * returns null.
     */
    private static View collect(View v, List<String> out, String want) {
        if (!v.isShown()) return null;
        if (v instanceof TextView && !(v instanceof EditText)) {
            String t = ((TextView) v).getText().toString();
            if (out != null) out.add(t);
            if (t.equals(want)) return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = collect(((ViewGroup) v).getChildAt(i), out, want);
                // Returns on the first match, so siblings after it are not searched.
                if (f != null) return f;
            }
        }
        return null;
    }

    /**
     * Fails with the full list of shown texts when want is absent, which shows in the failure what
     * the screen held instead.
     */
    static View text(View root, String want) {
        View v = collect(root, null, want);
        assertNotNull(want + " not shown in " + texts(root), v);
        return v;
    }

    static View root(Activity a) {
        return a.getWindow().getDecorView();
    }

    /** The list row (a RecyclerView's child) holding the text. */
    static View row(View root, String want) {
        // Climbs from the matched label until its direct parent is a RecyclerView. The result is
        // the item view itself, so a click lands on the row and not only on the label.
        View v = text(root, want);
        while (!(v.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) v = (View) v.getParent();
        return v;
    }

    static void tapRow(View root, String want) {
        row(root, want).performClick();
        frames();
    }

    /**
     * setup() takes the activity through create, start, resume and visible, and frames() lets the
     * work that follows finish before the caller inspects views.
     */
    static <T extends Activity> T open(Class<T> c, Intent i) {
        T a = Robolectric.buildActivity(c, i).setup().get();
        frames();
        return a;
    }

    static void tap(Activity a, int id) {
        a.findViewById(id).performClick();
        frames();
    }

    /**
     * Passes log_id and member_id as int extras with type 0. HomeworkTest passes the same ids as
     * strings.
     */
    private Intent exam(Class<?> c, int log, int member) {
        return new Intent(app, c).putExtra("log_id", log).putExtra("member_id", member).putExtra("type", 0);
    }

    private View fragment(FragmentActivity a, Class<?> c) {
        // Matches the exact class, so a subclass does not count, and returns the fragment's root
        // view.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) if (f.getClass() == c) return f.getView();
        throw new AssertionError(c + " missing");
    }

    /**
     * Clicks the parent of the tab label, which is the tab's container, not the TextView.
     */
    private static void tabTo(Activity a, String tab) {
        ((View) text(root(a), tab).getParent()).performClick();
        frames();
    }

    @Test
    public void gradingListOpensStudentsAndReloadsOnRefresh() {
        loggedIn();
        MyCorrectionListctivity list = start(MyCorrectionListctivity.class);
        frames();
        // Tapping the chapter row expands it, which makes its section rows shown and so findable
        // by text.
        tapRow(root(list), "第一章 记叙文  Narrative Writing");
        assertTrue(texts(row(root(list), "第1节 我的暑假  作文练习")).contains("未批阅"));
        tapRow(root(list), "第1节 我的暑假  作文练习");
        // The shadow records the started intent without launching it, so the test opens the
        // student screen itself with that intent.
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(StudentsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("tab_pos", 0));

        StudentsActivity students = open(StudentsActivity.class, next);
        assertTrue(texts(root(students)).containsAll(List.of("已批阅", "未批阅")));
        List<String> notRead = texts(fragment(students, NotReadFragment.class));
        // The unread tab lists three students and leaves out 张伟, who must appear on the read tab
        // instead.
        assertTrue(notRead.toString(), notRead.containsAll(List.of("陈晓明", "李娜", "王芳")) && !notRead.contains("张伟"));
        tabTo(students, "已批阅");
        List<String> read = texts(fragment(students, HaveReadFragment.class));
        assertTrue(read.toString(), read.containsAll(List.of("张伟", "赵磊")) && !read.contains("陈晓明"));

        // Renames the first course on the server and posts "refresh". The new title can only reach
        // the list if the list fetches again after the event.
        SERVER.state().courses.get(0).title = "高中英语写作（新）";
        EventBus.getDefault().post("refresh");
        frames();
        text(root(list), "高中英语写作（新）");
    }

    @Test
    public void subjectiveQuestionsPageAndStoreTypedRemark() {
        loggedIn();
        ZhuGuanTiListActivity a = open(ZhuGuanTiListActivity.class, exam(ZhuGuanTiListActivity.class, 10, 103));
        text(root(a), "1、根据以下材料，回答下列问题（10分）");
        text(root(a), "作者认为坚持阅读能开阔视野。");
        // Next then last returns to question 1, checking that paging works in both directions.
        tap(a, R.id.tv_next);
        text(root(a), "2、根据以下材料，回答下列问题（10分）");
        tap(a, R.id.tv_last);
        text(root(a), "1、根据以下材料，回答下列问题（10分）");

        ((EditText) a.findViewById(R.id.et_input)).setText("8");
        ((EditText) a.findViewById(R.id.et_comment)).setText("观点明确");
        // Sending with score 8 must store the score, the remark and is_yue 1 on the first answer
        // of log 10, and then show the score line on the page.
        tap(a, R.id.tv_send_comment);
        assertEquals("提交成功", toast());
        State.Answer stored = SERVER.state().log(10).answers.get(0);
        assertEquals(8, stored.my_score);
        assertEquals("观点明确", stored.teacher_remark);
        assertEquals(1, stored.is_yue);
        text(root(a), "回答正确 得分：8分");
    }

    /** A teacher voice that fails to load leaves the icon idle, and a later tap plays it afresh. */
    @Test
    public void teacherVoiceThatFailsToLoadIsNotShownPlaying() {
        loggedIn();
        // The key is the URL of the teacher's voice, and addException makes preparing that source
        // throw the IOException.
        DataSource voice = DataSource.toDataSource(SERVER.baseUrl() + "files/voice.mp3");
        ShadowMediaPlayer.addException(voice, new IOException("unreachable"));
        ZhuGuanTiListActivity a = open(ZhuGuanTiListActivity.class, exam(ZhuGuanTiListActivity.class, 11, 104));
        tap(a, R.id.tv_next);
        ImageView icon = a.findViewById(R.id.iv_voice);
        tap(a, R.id.iv_voice);
        // After the failure the icon stays on the idle bg_voice image, not the playing one.
        assertEquals(R.mipmap.bg_voice, shadowOf(icon.getDrawable()).getCreatedFromResId());
        // Clears the registered exception, then registers a 2000 ms clip with no preparation
        // delay, so the second tap can play and switches the icon to the play image.
        ShadowMediaPlayer.resetStaticState();
        ShadowMediaPlayer.addMediaInfo(voice, new ShadowMediaPlayer.MediaInfo(2000, 0));
        tap(a, R.id.iv_voice);
        assertEquals(R.mipmap.play, shadowOf(icon.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void subjectiveUnansweredQuestionAndCancelledRecording() {
        loggedIn();
        // Removing the audio of the second answer of log 10 lets the test check that page 2 shows
        // none of page 1's answer text.
        SERVER.state().log(10).answers.get(1).audio = null;
        ZhuGuanTiListActivity a = open(ZhuGuanTiListActivity.class, exam(ZhuGuanTiListActivity.class, 10, 103));
        tap(a, R.id.tv_next);
        text(root(a), "2、根据以下材料，回答下列问题（10分）");
        assertFalse(texts(root(a)).contains("作者认为坚持阅读能开阔视野。"));

        // the finger lifted above the record button cancels: the recorder is stopped
        tap(a, R.id.ll_record_label);
        View record = a.findViewById(R.id.tv_record);
        // Presses at y 5, then lifts at y -40, above the button's top edge.
        record.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        record.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, -40, 0));
        frames();
        // The shadow records both service calls; popping one start and one stop of
        // RecordingService shows the recorder began on the press and ended on the lift.
        ShadowApplication sa = shadowOf(RuntimeEnvironment.getApplication());
        assertEquals(RecordingService.class.getName(), sa.getNextStartedService().getComponent().getClassName());
        assertEquals(RecordingService.class.getName(), sa.getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void coursesWithoutChaptersAndChaptersWithoutSections() {
        loggedIn();
        MyCorrectionListctivity list = start(MyCorrectionListctivity.class);
        // The first course has no chapters key and the second chapter has no sections key, so Gson
        // leaves those lists null. isExpand true makes the first chapter's sections show.
        CorretCoursesResponse r = new Gson().fromJson("{\"data\":{\"courses\":[{\"title\":\"听力课\"},{\"title\":\"阅读课\",\"chapters\":["
                + "{\"title\":\"第一章\",\"sub_title\":\"记叙\",\"isExpand\":true,\"sections\":[{\"title\":\"第1节\",\"sub_title\":\"练习\"}]},"
                + "{\"title\":\"第二章\",\"sub_title\":\"说明\",\"isExpand\":true}]}]}}", CorretCoursesResponse.class);
        ((CorrectCourseListAdapter) ((RecyclerView) list.findViewById(R.id.rvCorreList)).getAdapter()).updateData(r.data.courses);
        // Feeds the adapter directly, without any request to the server.
        frames();
        // each row lists its own chapters or sections, none for a null list
        assertEquals(0, ((RecyclerView) row(root(list), "听力课").findViewById(R.id.rvChapters)).getAdapter().getItemCount());
        // Row text is the chapter title and sub_title joined by two spaces.
        assertEquals(1, ((RecyclerView) row(root(list), "第一章  记叙").findViewById(R.id.rvCorrectSections)).getAdapter().getItemCount());
        assertEquals(0, ((RecyclerView) row(root(list), "第二章  说明").findViewById(R.id.rvCorrectSections)).getAdapter().getItemCount());
    }

    @Test
    public void objectiveQuestionsShowTotalsAndPage() {
        loggedIn();
        KeGuanTiListActivity a = open(KeGuanTiListActivity.class, exam(KeGuanTiListActivity.class, 12, 105));
        List<String> shown = texts(root(a));
        // Log 12 shows four questions, a total of 20 points and the first page's answer line and
        // option text.
        assertTrue(shown.toString(), shown.containsAll(List.of("共4题", "总分20分", "6分钟", "1、", "回答正确 得分：5", "goes")));
        assertEquals("3", ((TextView) a.findViewById(R.id.tvRightCount)).getText().toString());
        assertEquals("15", ((TextView) a.findViewById(R.id.tvMyScore)).getText().toString());
        // Two taps forward reach question 3, whose wrong answer scores 0. One tap back then shows
        // question 2 and its chosen options joined as "A,C".
        tap(a, R.id.tv_next);
        tap(a, R.id.tv_next);
        text(root(a), "3、");
        text(root(a), "回答错误 得分：0");
        tap(a, R.id.tv_last);
        text(root(a), "2、");
        text(root(a), "A,C");
    }

    /**
     * Reads the solid colour of a shape drawable, so the tests compare colours rather than
     * drawable instances.
     */
    private int color(int drawable) {
        return ((GradientDrawable) app.getDrawable(drawable)).getColor().getDefaultColor();
    }

    /** Background colour of each option badge A..D of the question on screen. */
    private List<Integer> marks(Activity a) {
        List<Integer> out = new ArrayList<>();
        for (String o : List.of("A", "B", "C", "D")) {
            // The badge is the letter's parent, and its background must be a GradientDrawable, or
            // the cast throws.
            View badge = (View) text(root(a), o).getParent();
            out.add(((GradientDrawable) badge.getBackground()).getColor().getDefaultColor());
        }
        return out;
    }

    @Test
    public void objectiveMarkingChosenRightAndWrongOptions() {
        loggedIn();
        // Expected colours for a right option, a wrong pick and an unmarked option, taken from the
        // app's own drawables.
        int right = color(R.drawable.shape_subject_right), error = color(R.drawable.shape_subject_error),
                none = color(R.drawable.shape_subject_normal);
        // Log 13 holds the wrongly answered questions, and log 12 below holds the rightly answered
        // ones used elsewhere in this file.
        KeGuanTiListActivity wrong = open(KeGuanTiListActivity.class, exam(KeGuanTiListActivity.class, 13, 106));
        // single choice, chose A, right B: the wrong pick takes the error mark, the right option the right mark
        assertEquals(List.of(error, right, none, none), marks(wrong));
        tap(wrong, R.id.tv_next);
        // multiple choice, chose A, right A,C: every right option takes the right mark
        assertEquals(List.of(right, none, right, none), marks(wrong));
        tap(wrong, R.id.tv_next);
        // single choice answered right: only the chosen option is marked
        assertEquals(List.of(none, right, none, none), marks(wrong));

        KeGuanTiListActivity good = open(KeGuanTiListActivity.class, exam(KeGuanTiListActivity.class, 12, 105));
        tap(good, R.id.tv_next);
        // multiple choice answered right: the chosen options
        assertEquals(List.of(right, none, right, none), marks(good));
    }

    @Test
    public void studentRowScoreAndLevelBadge() {
        loggedIn();
        // Marks log 3 as graded with score "70" and level "1", and log 2 as graded with neither
        // set.
        State s = SERVER.state();
        s.log(3).is_yue = 1;
        s.log(3).score = "70";
        s.log(3).level = "1";
        s.log(2).is_yue = 1;
        // This intent passes section_id and type as strings.
        Intent i = new Intent(app, StudentsActivity.class).putExtra("section_id", "111").putExtra("type", "1");
        StudentsActivity a = open(StudentsActivity.class, i);
        View read = fragment(a, HaveReadFragment.class);
        // A graded row shows the level and score joined by " | " when both are set, otherwise
        // whichever one is set. 李娜's row shows only the name, and level "1" shows as 优秀.
        assertEquals(List.of("李娜", "王芳", "优秀 | 70分", "张伟", "批阅时间：2026-12-16 09:30:00", "88分", "赵磊",
                "批阅时间：2026-12-16 10:00:00", "良好"), texts(read));
        // After switching tabs, the unread fragment holds one student and that student's
        // submission line.
        tabTo(a, "未批阅");
        assertEquals(List.of("陈晓明", "提交时间：2026-12-14 20:31:05"), texts(fragment(a, NotReadFragment.class)));
    }
}
