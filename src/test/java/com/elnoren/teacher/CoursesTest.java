/*
 * Drives course management, the section editor, the message list and the comments list against the
 * test server, reading the server's state to confirm what was stored. Lists are RecyclerViews, so
 * row lays one out at a fixed width and unbounded height to bind every item, then climbs from the
 * matching text to the item view. Each reload of the course list closes its rows, so expand
 * reopens them by clicking their titles in order. The section editor's start and end times are
 * chosen through the wheel popup, whose five wheels are set directly before confirming.
 */
package com.elnoren.teacher;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elnoren.stubserver.State;
import com.makeramen.roundedimageview.RoundedDrawable;
import com.elnoren.teacher.activity.AddSectionsActivity;
import com.elnoren.teacher.activity.CourseManageActivity;
import com.elnoren.teacher.activity.MessageListActivity;
import com.elnoren.teacher.activity.MyCommentActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Year;

import static android.view.View.MeasureSpec.EXACTLY;
import static android.view.View.MeasureSpec.UNSPECIFIED;
import static android.view.View.MeasureSpec.makeMeasureSpec;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Course sections, messages, my comments. */
public class CoursesTest extends AppTest {

    /** The first shown TextView under v whose text contains s, or null. */
    private static TextView text(View v, String s) {
        // Only shown views count, so text in a collapsed or hidden part of a row never matches.
        if (v instanceof TextView && v.isShown() && ((TextView) v).getText().toString().contains(s)) return (TextView) v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView t = text(((ViewGroup) v).getChildAt(i), s);
                if (t != null) return t;
            }
        return null;
    }

    /** Lays the list out in full and returns the innermost list row showing s, or null. */
    private static View row(Activity a, int list, String s) {
        View rv = a.findViewById(list);
        // Exact width with unspecified height lets the list grow as tall as all its items, so
        // every row is bound and searchable, not only those fitting a screen.
        rv.measure(makeMeasureSpec(1080, EXACTLY), makeMeasureSpec(0, UNSPECIFIED));
        rv.layout(0, 0, 1080, rv.getMeasuredHeight());
        View v = text(rv, s);
        while (v != null && !(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        return v;
    }

    private static AddSectionsActivity open(Activity from) {
        // The editor is built from the intent the course screen started, so its extras, such as
        // the chapter id, reach it.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(AddSectionsActivity.class.getName(), next.getComponent().getClassName());
        AddSectionsActivity a = Robolectric.buildActivity(AddSectionsActivity.class, next).setup().get();
        settle();
        return a;
    }

    private static void pick(AddSectionsActivity a, int button, int[] t) {
        a.findViewById(button).performClick();
        View v = shadowOf(a.getApplication()).getLatestPopupWindow().getContentView();
        // Values in t follow this order: year, month as 1 to 12, day, hour, minute.
        int[] ids = {R.id.np_year, R.id.np_month, R.id.np_day, R.id.np_hour, R.id.np_minute};
        // setValue fires no change listener, so the day wheel keeps the range it had for the start
        // month; picked days must fit it.
        for (int i = 0; i < 5; i++) ((NumberPicker) v.findViewById(ids[i])).setValue(t[i]);
        v.findViewById(R.id.tv_ensure).performClick();
    }

    /** A reload closes every row: opens the given course and chapter rows again. */
    private static void expand(Activity cm, String... titles) {
        for (String t : titles) {
            // Titles go outer first: a chapter row exists only once its course is open.
            row(cm, R.id.rvCourseList, t).performClick();
            settle();
        }
    }

    private static State.Chapter chapter(String title) {
        // Searches course 1's chapters on the server; null if none has that title.
        for (State.Chapter ch : SERVER.state().course(1).chapters) if (ch.title.equals(title)) return ch;
        return null;
    }

    @Test
    public void courseSectionsAddEditDelete() {
        loggedIn();
        CourseManageActivity cm = start(CourseManageActivity.class);
        View course = row(cm, R.id.rvCourseList, "高中英语写作");
        // The course row shows its hours while its chapters stay hidden until it is opened.
        assertNotNull(text(course, "48课时"));
        assertNull(row(cm, R.id.rvCourseList, "第一章 记叙文"));
        course.performClick();
        settle();
        row(cm, R.id.rvCourseList, "第一章 记叙文").performClick();
        settle();
        assertNotNull(row(cm, R.id.rvCourseList, "第1节 我的暑假 作文练习"));

        // add a chapter: empty title refused, then stored and shown
        row(cm, R.id.rvCourseList, "高中英语写作").findViewById(R.id.tv_add_course).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        // An empty title is refused with a toast before any chapter is stored.
        d.findViewById(R.id.tv_sure).performClick();
        assertEquals("请输入章名称", toast());
        ((EditText) d.findViewById(R.id.et_chapter_title)).setText("第三章 议论文");
        d.findViewById(R.id.tv_sure).performClick();
        settle();
        State.Chapter ch = chapter("第三章 议论文");
        assertNotNull(ch);
        assertFalse(d.isShowing());
        // Adding the chapter reloaded the list, closing the course row.
        expand(cm, "高中英语写作");
        View chRow = row(cm, R.id.rvCourseList, "第三章 议论文");
        assertNotNull(chRow);

        // add a section: teacher 李老师, picked times, open 否
        chRow.findViewById(R.id.tv_add_chapter).performClick();
        AddSectionsActivity add = open(cm);
        Spinner sp = add.findViewById(R.id.mSpinnerSelectTeacher);
        // The teacher spinner starts on its first entry; picking index 1 is stored on the server
        // as zb_teacher_id 2.
        assertEquals("王老师", sp.getSelectedItem());
        sp.setSelection(1);
        ((EditText) add.findViewById(R.id.et_sections_title)).setText("第1节 观点");
        ((EditText) add.findViewById(R.id.et_sections_sub_title)).setText("论证");
        // Next year lies inside the year wheel's ten-year span either side of the current year.
        int y = Year.now().getValue() + 1;
        pick(add, R.id.tv_select_start_time, new int[]{y, 3, 1, 9, 5});
        pick(add, R.id.tv_select_end_time, new int[]{y, 3, 2, 10, 30});
        // The start field shows the wheel values zero-padded.
        assertEquals(y + "-03-01 09:05", ((TextView) add.findViewById(R.id.tv_start_time)).getText().toString());
        ((RadioButton) add.findViewById(R.id.rg_if_star_time_no)).setChecked(true);
        add.findViewById(R.id.tv_add_sections_submit).performClick();
        settle();
        assertTrue(add.isFinishing());
        assertEquals(1, ch.sections.size());
        State.Section sec = ch.sections.get(0);
        assertEquals("第1节 观点", sec.title);
        assertEquals(y + "-03-02 10:30", sec.end_time);
        assertEquals("2", sec.zb_teacher_id);
        assertEquals("0", sec.open);

        // edit it: the same section changes
        expand(cm, "高中英语写作", "第三章 议论文");
        // The section row shows title and subtitle joined by a space.
        row(cm, R.id.rvCourseList, "第1节 观点 论证").findViewById(R.id.tv_sections_edit).performClick();
        AddSectionsActivity edit = open(cm);
        // Opened from a section, the editor titles itself for editing and loads the saved open
        // choice.
        assertEquals("编辑节", ((TextView) edit.findViewById(R.id.tv_title)).getText().toString());
        assertTrue(((RadioButton) edit.findViewById(R.id.rg_if_star_time_no)).isChecked());
        ((EditText) edit.findViewById(R.id.et_sections_title)).setText("第1节 反驳");
        ((RadioButton) edit.findViewById(R.id.rg_if_star_time_yes)).setChecked(true);
        edit.findViewById(R.id.tv_add_sections_submit).performClick();
        settle();
        assertEquals(1, ch.sections.size());
        // Same object and still one section: editing changes it in place instead of adding
        // another.
        assertSame(sec, ch.sections.get(0));
        assertEquals("第1节 反驳", sec.title);
        assertEquals("1", sec.open);
        expand(cm, "高中英语写作", "第三章 议论文");
        assertNull(row(cm, R.id.rvCourseList, "第1节 观点"));

        // delete it after confirming
        row(cm, R.id.rvCourseList, "第1节 反驳").findViewById(R.id.tv_sections_delete).performClick();
        // The delete takes effect only after the confirm dialog's OK.
        ShadowDialog.getLatestDialog().findViewById(R.id.rl_ok_dialog_sure).performClick();
        settle();
        assertTrue(ch.sections.isEmpty());
        expand(cm, "高中英语写作", "第三章 议论文");
        assertNull(row(cm, R.id.rvCourseList, "第1节 反驳"));
        assertNotNull(row(cm, R.id.rvCourseList, "第三章 议论文"));
    }

    @Test
    public void sectionSaveOrTeacherListFailingIsShown() {
        loggedIn();
        State.Chapter ch = chapter("第一章 记叙文");
        int before = ch.sections.size();
        // Opened straight from an intent carrying only a chapter id, without the course screen.
        Intent i = new Intent(app, AddSectionsActivity.class).putExtra("ChapterId", ch.id + "");
        AddSectionsActivity add = Robolectric.buildActivity(AddSectionsActivity.class, i).setup().get();
        settle();
        add.findViewById(R.id.tv_add_sections_submit).performClick();   // no title: the server refuses
        settle();
        // The server's own message is shown, the editor stays open and no section is added.
        assertEquals("缺少参数title", toast());
        assertFalse(add.isFinishing());
        assertEquals(before, ch.sections.size());

        // With the server stopped the save fails on the network and its loading dialog must close
        // again.
        offline();
        add.findViewById(R.id.tv_add_sections_submit).performClick();
        settle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("请求失败，请重试", toast());
        assertFalse(add.isFinishing());
        // A fresh editor fails while loading the teacher list, with the same toast and no dialog
        // left showing.
        Robolectric.buildActivity(AddSectionsActivity.class, i).setup();
        settle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("请求失败，请重试", toast());
    }

    /** Clicking toggles the long text between 2 lines and 100, and back. */
    private static void folds(View row, int toggle) {
        TextView c = row.findViewById(R.id.tv_content);
        // The fold arrow shows for long text; short text hides it, as the list tests check.
        assertEquals(View.VISIBLE, row.findViewById(R.id.iv_isexpend).getVisibility());
        assertEquals(2, c.getMaxLines());
        row.findViewById(toggle).performClick();
        assertEquals(100, c.getMaxLines());
        row.findViewById(toggle).performClick();
        assertEquals(2, c.getMaxLines());
    }

    @Test
    public void messagesFoldLongOnes() {
        loggedIn();
        MessageListActivity a = start(MessageListActivity.class);
        assertEquals(3, ((RecyclerView) a.findViewById(R.id.rv)).getAdapter().getItemCount());
        assertNull(row(a, R.id.rv, "黄蕾"));
        View shortOne = row(a, R.id.rv, "作业提交提醒");
        // A short message shows its whole content and no fold arrow.
        assertNotNull(text(shortOne, "李娜提交了《书信写作》作业"));
        assertEquals(View.GONE, shortOne.findViewById(R.id.iv_isexpend).getVisibility());
        View longOne = row(a, R.id.rv, "课程调整通知");
        assertNotNull(text(longOne, "2026-12-16 09:00:00"));
        // Here the whole fold bar toggles; in the comments list the arrow itself does.
        folds(longOne, R.id.ll_isexpend);
    }

    @Test
    public void commentsWithPhotosFoldLongOnes() {
        loggedIn();
        MyCommentActivity a = start(MyCommentActivity.class);
        assertEquals(3, ((RecyclerView) a.findViewById(R.id.rv)).getAdapter().getItemCount());
        assertNull(row(a, R.id.rv, "老师很温柔"));
        View shortOne = row(a, R.id.rv, "课堂互动很好");
        // Commenter names arrive masked with leading asterisks.
        assertNotNull(text(shortOne, "***伟"));
        assertEquals(View.GONE, shortOne.findViewById(R.id.iv_isexpend).getVisibility());
        View longOne = row(a, R.id.rv, "王老师的写作课");
        assertNotNull(text(longOne, "***明"));
        // The photo loads asynchronously, so the test waits until the drawable's first pixel has
        // the avatar colour at full alpha.
        ImageView photo = longOne.findViewById(R.id.iv_photo);
        // the stand-in's avatar is solid 0x5a5ac8
        await(() -> ((RoundedDrawable) photo.getDrawable()).getSourceBitmap().getPixel(0, 0) == 0xFF5A5AC8);
        folds(longOne, R.id.iv_isexpend);
    }
}
