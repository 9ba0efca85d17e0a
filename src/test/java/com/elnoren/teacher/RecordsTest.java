/*
 * Robolectric tests for the class-record list and its detail screen, the home hour totals and
 * chart, and the letter-indexed contact lists. The helpers work on the activity held in field a.
 * row scrolls rv to a position before reading its holder. refresh and loadMore scroll to one end
 * of the list and then drag the srl view down or up. open clicks a row and builds the detail
 * activity from the started intent. Tests change SERVER.state() between steps and switch offline
 * and online to check that paging recovers after failed requests.
 */
package com.elnoren.teacher;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bunny.android.library.LoadDataLayout;
import com.elnoren.stubserver.State;
import com.elnoren.teacher.activity.HomeActivity;
import com.elnoren.teacher.activity.ShangkeJiLuActivity;
import com.elnoren.teacher.activity.ShangkeJiLuDetailActivity;
import com.elnoren.teacher.widget.contactview.ContactAdapter;
import com.elnoren.teacher.widget.contactview.LetterView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeSet;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Class records, class hours and the letter-index lists; class-record paging and the empty state; the letter index positions. */
public class RecordsTest extends AppTest {
    /**
     * This is the activity under test; each test sets it before calling any helper that reads
     * views from it.
     */
    private Activity a;

    /**
     * Sends a down, two moves and an up at x=20, all stamped with the same time. With y0<y1 this
     * is a pull down, and with y0>y1 a pull up. settle then lets the resulting requests and layout
     * finish.
     */
    private static void drag(View v, float y0, float y1) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, y0, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 20, (y0 + y1) / 2, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 20, y1, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 20, y1, 0));
        settle();
    }

    /**
     * The list is brought to its first row first, so the downward drag starts at the top of the
     * list, where a pull means refresh.
     */
    private void refresh() {
        ((RecyclerView) a.findViewById(R.id.rv)).scrollToPosition(0);
        settle();
        drag(a.findViewById(R.id.srl), 100, 300);
    }

    /**
     * This mirrors refresh: from the last item, an upward drag asks for the next page. With zero
     * rows the target position is -1, and the empty-state test still expects no crash or change.
     */
    private void loadMore() {
        RecyclerView rv = a.findViewById(R.id.rv);
        rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
        settle();
        drag(a.findViewById(R.id.srl), 300, 100);
    }

    private int rows() {
        return ((RecyclerView) a.findViewById(R.id.rv)).getAdapter().getItemCount();
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /**
     * The helper scrolls first because findViewHolderForAdapterPosition gives null for a position
     * that is not laid out, and itemView would then throw.
     */
    private View row(int i) {
        RecyclerView rv = a.findViewById(R.id.rv);
        rv.scrollToPosition(i);
        settle();
        return rv.findViewHolderForAdapterPosition(i).itemView;
    }

    /**
     * The click must start ShangkeJiLuDetailActivity, and that activity is built from the same
     * intent, so it reads exactly the extras the list put on it.
     */
    private Activity open(int i) {
        row(i).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(ShangkeJiLuDetailActivity.class.getName(), next.getComponent().getClassName());
        Activity d = Robolectric.buildActivity(ShangkeJiLuDetailActivity.class, next).setup().get();
        settle();
        return d;
    }

    @Test
    public void recordsPageRefreshLoadMoreAndOpenComments() {
        loggedIn();
        a = start(ShangkeJiLuActivity.class);
        // Pages hold 10 rows: the first load shows 10, one loadMore makes 20, and a refresh goes
        // back to 10.
        assertEquals(10, rows());
        assertEquals("高中英语写作", text(row(0), R.id.tv_name));   // newest first: yesterday 20:30
        assertEquals("20:30-21:30", text(row(0), R.id.tv_time));
        assertEquals("应到：30", text(row(1), R.id.tv_yingdao_count));
        assertEquals("实到：24", text(row(1), R.id.tv_shidao_count));
        loadMore();
        assertEquals(20, rows());
        // The server record at index 1 is the one shown at row 0, so row order is not list order.
        // Seeing the new name after refresh shows that refresh fetches again rather than reusing
        // rows.
        SERVER.state().records.get(1).course_name = "英语口语";
        refresh();
        assertEquals(10, rows());
        assertEquals("英语口语", text(row(0), R.id.tv_name));

        // The nickname comes back masked, and tv_empty stays hidden because this record has
        // comments.
        Activity d = open(1);
        assertEquals("初中数学提高班", ((TextView) d.findViewById(R.id.tv_name)).getText().toString());
        RecyclerView comments = d.findViewById(R.id.rv);
        assertEquals(3, comments.getAdapter().getItemCount());
        View first = comments.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("老师讲得很清楚，例句很实用。", text(first, R.id.tv_des));
        assertEquals("***明", text(first, R.id.tv_nickname));
        assertEquals(View.GONE, d.findViewById(R.id.tv_empty).getVisibility());
    }

    @Test
    public void recordPagingToTheEndAndEmptyStates() {
        loggedIn();
        a = start(ShangkeJiLuActivity.class);
        loadMore();
        loadMore();
        // The 26 rows are pages of 10, 10 and 6. The next loadMore gets nothing and must neither
        // clear the list nor move the load layout away from SUCCESS.
        assertEquals(26, rows());
        loadMore();   // an empty page keeps the list
        assertEquals(26, rows());
        LoadDataLayout ldl = a.findViewById(R.id.ldl);
        assertEquals(LoadDataLayout.SUCCESS, ldl.getStatus());
        refresh();   // starts again at page 1
        assertEquals(10, rows());
        assertEquals(View.VISIBLE, open(2).findViewById(R.id.tv_empty).getVisibility());   // no comments

        // Removing every record of teacher 1, whose records are listed, leaves nothing to show.
        // refresh must give 0 rows and EMPTY, and a loadMore on the empty list must keep EMPTY.
        SERVER.state().records.removeIf(r -> r.teacher_id == 1);
        refresh();
        assertEquals(0, rows());
        assertEquals(LoadDataLayout.EMPTY, ldl.getStatus());
        loadMore();
        assertEquals(LoadDataLayout.EMPTY, ldl.getStatus());
    }

    @Test
    public void failedLoadsLeaveNoDialogOrSpinnerAndLoseNoPage() {
        loggedIn();
        // The first load fails while offline, and the loading dialog must not be left showing.
        offline();
        a = start(ShangkeJiLuActivity.class);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        online();
        refresh();
        assertEquals(10, rows());
        // A failed page-2 load must not advance the page counter, so the next successful loadMore
        // still gives 20 rows.
        offline();
        loadMore();
        online();
        loadMore();   // page 2 again, not page 3
        assertEquals(20, rows());
        // A failed refresh empties the list. The following loadMore then starts over at page 1, so
        // the list gets 10 rows with the newest record first.
        offline();
        refresh();
        ((RecyclerView) a.findViewById(R.id.rv)).scrollBy(0, 400);   // the emptied list scrolls without a crash
        online();
        loadMore();   // page 1 again, not page 2 alone
        assertEquals(10, rows());
        assertEquals("高中英语写作", text(row(0), R.id.tv_name));
    }

    @Test
    public void homeShowsMonthHoursAndYearChart() {
        loggedIn();
        // The month key is the first seven characters of the ISO date, yyyy-MM. The pair {7, 3} is
        // what tv_daban_keshi and tv_ydy_keshi must show, in that order.
        LocalDate today = LocalDate.now();
        State.Keshi k = SERVER.state().keshi.get("1");
        k.months.put(today.toString().substring(0, 7), new int[]{7, 3});
        a = start(HomeActivity.class);
        assertEquals("7", ((TextView) a.findViewById(R.id.tv_daban_keshi)).getText().toString());
        assertEquals("3", ((TextView) a.findViewById(R.id.tv_ydy_keshi)).getText().toString());

        List<String> texts = new ArrayList<>();
        int[] dots = {0};
        // This Canvas records drawn text and counts circles instead of checking pixels, so drawing
        // the custom chart into it lets the test read its labels.
        Canvas c = new Canvas(Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String t, float x, float y, Paint p) {
                texts.add(t);
            }

            @Override
            public void drawCircle(float cx, float cy, float r, Paint p) {
                dots[0]++;
            }
        };
        a.findViewById(R.id.chat).draw(c);
        // The expected year labels are every key of k.years, the year of every month key, and the
        // current year. The TreeSet drops duplicates, and the chart must draw two circles per
        // distinct year.
        TreeSet<String> years = new TreeSet<>(k.years.keySet());
        for (String m : k.months.keySet()) years.add(m.substring(0, 4));
        years.add(String.valueOf(today.getYear()));
        assertTrue(texts.containsAll(years));
        assertTrue(texts.contains("0"));
        assertEquals(2 * years.size(), dots[0]);
        a.findViewById(R.id.table_view).draw(c);
        assertTrue(texts.containsAll(Arrays.asList("大班", "一对一")));
    }

    /**
     * Splits the view height into 28 equal slots and touches the middle of the given slot. For a
     * 280 px view, index 7 gives y = 10 × 7.5 = 75.
     */
    private void touchLetter(int index) {   // 0 is the arrow, then A..Z, #
        View lv = a.findViewById(R.id.letter_view);
        float y = lv.getHeight() / 28f * (index + 0.5f);
        long t = SystemClock.uptimeMillis();
        lv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, y, 0));
        lv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 5, y, 0));
        settle();
    }

    /**
     * The first child is the top visible row, so after a letter touch it shows which contact the
     * list scrolled to.
     */
    private View top() {
        return ((RecyclerView) a.findViewById(R.id.contact_list)).getChildAt(0);
    }

    @Test
    public void letterListsScrollToATappedLetterAndTheArrowToTheTop() {
        loggedIn();
        a = start(HomeActivity.class);
        // tv_my_pigai shows the graded list. Later, tv_no_pigai switches to the ungraded one,
        // whose rows carry the other state text.
        a.findViewById(R.id.tv_my_pigai).performClick();
        settle();
        assertEquals("陈家洛", text(top(), R.id.tv_name));
        touchLetter(7);   // G
        assertEquals("郭靖", text(top(), R.id.tv_name));
        assertEquals("G", text(top(), R.id.tv_letter));
        assertEquals("已批改", text(top(), R.id.tv_state));
        touchLetter(0);
        assertEquals("陈家洛", text(top(), R.id.tv_name));

        a.findViewById(R.id.tv_no_pigai).performClick();
        settle();
        touchLetter(13);   // M
        assertEquals("穆人清", text(top(), R.id.tv_name));
        assertEquals("未批改", text(top(), R.id.tv_state));
        touchLetter(1);   // A: nobody, the list stays
        assertEquals("穆人清", text(top(), R.id.tv_name));
    }

    @Test
    public void letterIndexPositions() {
        // Groups run A to Z and then #, and getScrollPosition gives each group's first index: A 0,
        // C 1, G 2 (two names), Z 4 (two), # 6, and -1 for a letter with no names. Each name is
        // one item, so there are 9 and no header rows.
        ContactAdapter adapter = new ContactAdapter(app, new String[]{"张三丰", "123", "郭靖", "abc", "$6", "陈圆圆", "郭芙", "Zoe", ""});
        // C 陈圆圆 | A abc | G 郭靖 郭芙 | Z 张三丰 Zoe | # 123 $6 ""
        assertEquals(0, adapter.getScrollPosition("A"));
        assertEquals(1, adapter.getScrollPosition("C"));
        assertEquals(2, adapter.getScrollPosition("G"));
        assertEquals(4, adapter.getScrollPosition("Z"));
        assertEquals(6, adapter.getScrollPosition("#"));
        assertEquals(-1, adapter.getScrollPosition("B"));
        assertEquals(9, adapter.getItemCount());
        for (String s : new String[]{"123", "$6", "", "，好"}) assertEquals("#", ContactAdapter.getLetter(s));

        LetterView letters = new LetterView(app);
        letters.layout(0, 0, 20, 280);   // 28 entries of 10px
        List<String> got = new ArrayList<>();
        letters.setCharacterListener(new LetterView.CharacterClickListener() {
            public void clickCharacter(String c) {
                got.add(c);
            }

            public void clickArrow() {
                got.add("^");
            }
        });
        long t = SystemClock.uptimeMillis();
        // y=5 and y=15 hit slot 0 (arrow) and slot 1 (A). y=16 is still A and gives no second
        // callback, so only slot changes are reported. y=275 is slot 27 (#), y=900 lies outside
        // and reports nothing, and y=1 returns to the arrow.
        for (float y : new float[]{5, 15, 16, 275, 900, 1})
            letters.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 5, y, 0));
        assertEquals(Arrays.asList("^", "A", "#", "^"), got);
    }
}
