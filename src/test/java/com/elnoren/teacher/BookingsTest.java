/*
 * Exercises the bookings screen, MyYuYueActivity, against bookings held in the test server's
 * state, and the calendar classes directly. Each booking's date is stored as a day offset from
 * today, so helpers move bookings onto chosen dates and compare the calendar's marked days with
 * the dates of teacher 1's uncancelled bookings in the shown month. The day helpers walk the six
 * week rows of the month view and keep only in-month cells. Tests cover picking a day and
 * cancelling, failures with the server stopped, choosing a month in the picker dialog, today's
 * lesson states, row reuse in the list, JSON mapping of the class field and how CalendarMonth lays
 * out weeks.
 */
package com.elnoren.teacher;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.baijiayun.live.ui.LiveSDKWithUI;
import com.baijiayun.videoplayer.ui.playback.PBRoomUI;
import com.bunny.android.library.LoadDataLayout;
import com.elnoren.stubserver.State;
import com.elnoren.teacher.activity.MyYuYueActivity;
import com.elnoren.teacher.calendar.CalendarDay;
import com.elnoren.teacher.calendar.CalendarMonth;
import com.elnoren.teacher.calendar.CalendarWeek;
import com.elnoren.teacher.calendar.ViewCalendarDayWithActivity;
import com.elnoren.teacher.calendar.ViewCalendarWeekWithActivity;
import com.elnoren.teacher.mode.MyYuYueListResponse;
import com.google.gson.Gson;

import org.joda.time.Days;
import org.joda.time.LocalDate;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static org.junit.Assert.*;

/** The bookings calendar, and the calendar's month and week building and marking. */
public class BookingsTest extends AppTest {
    /**
     * The six week rows of the month view, in order; a month fills four to six of them.
     */
    private static final int[] WEEKS = {R.id.fragment_calendar_base_week_0, R.id.fragment_calendar_base_week_1,
            R.id.fragment_calendar_base_week_2, R.id.fragment_calendar_base_week_3, R.id.fragment_calendar_base_week_4,
            R.id.fragment_calendar_base_week_5};
    /**
     * One reference day per test, shared by every offset and date the helpers compute.
     */
    private final LocalDate today = new LocalDate();
    private Activity a;

    /**
     * Finds a seeded booking by id; an unknown id fails the test with that id.
     */
    private State.Booking b(int id) {
        for (State.Booking b : SERVER.state().bookings) if (b.id == id) return b;
        throw new AssertionError(id);
    }

    /**
     * b.day is an offset in days from today, e.g. -2 means two days ago.
     */
    private LocalDate date(State.Booking b) {
        return today.plusDays(b.day);
    }

    /**
     * Moves a booking to date d by storing its offset, e.g. a date three days ahead stores 3.
     */
    private void on(int id, LocalDate d) {
        b(id).day = Days.daysBetween(today, d).getDays();
    }

    private List<ViewCalendarDayWithActivity> days() {
        List<ViewCalendarDayWithActivity> all = new ArrayList<>();
        for (int w : WEEKS)
            for (int i = 0; i < 7; i++) {
                ViewCalendarDayWithActivity d = ((ViewCalendarWeekWithActivity) a.findViewById(w)).getDayView(i);
                // Cells without a day or belonging to a neighbouring month are skipped, leaving
                // exactly the shown month's days.
                if (d.getCalendarDay() != null && !d.isOtherMonth()) all.add(d);
            }
        return all;
    }

    private ViewCalendarDayWithActivity day(LocalDate date) {
        // Fails instead of returning null when the date is not in the shown month.
        for (ViewCalendarDayWithActivity d : days()) if (d.getCalendarDay().day.equals(date)) return d;
        throw new AssertionError(date);
    }

    private Set<LocalDate> marked() {
        Set<LocalDate> s = new HashSet<>();
        for (ViewCalendarDayWithActivity d : days()) if (d.isMarked()) s.add(d.getCalendarDay().day);
        return s;
    }

    private Set<LocalDate> booked(LocalDate month) {
        Set<LocalDate> s = new HashSet<>();
        for (State.Booking b : SERVER.state().bookings)
            if (b.teacher_id == 1 && !b.cancelled && date(b).withDayOfMonth(1).equals(month.withDayOfMonth(1))) s.add(date(b));
        return s;
    }

    private View row(int i) {
        ListView lv = a.findViewById(R.id.lv_yuyue);
        // A fresh row view is built on each call, so it reflects the adapter's data at that
        // moment.
        return lv.getAdapter().getView(i, null, lv);
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static void tap(View v, int id) {
        View t = v.findViewById(id);
        // A disabled control fails the test instead of being clicked.
        assertTrue(t.isEnabled());
        t.performClick();
        settle();
    }

    private int status() {
        return ((LoadDataLayout) a.findViewById(R.id.ldl)).getStatus();
    }

    @Test
    public void pickedDayListsItsLessonsAndABookingIsCancelled() {
        loggedIn();
        // The target is the 1st of this month, or the 2nd when today is the 1st, so it lies in the
        // shown month but is never today.
        LocalDate target = today.getDayOfMonth() == 1 ? today.plusDays(1) : today.withDayOfMonth(1);
        on(7, target);
        // Other bookings on the target day are removed so that day's list holds booking 7 alone.
        SERVER.state().bookings.removeIf(b -> b.id != 7 && date(b).equals(target));
        a = start(MyYuYueActivity.class);
        // On opening, the calendar shows this month with exactly the booked days marked and today
        // selected.
        assertEquals(booked(today), marked());
        assertTrue(day(today).isSelected());

        day(target).performClick();
        settle();
        assertTrue(day(target).isSelected());
        ListView lv = a.findViewById(R.id.lv_yuyue);
        assertEquals(1, lv.getAdapter().getCount());
        View r = row(0);
        assertEquals("高中英语写作", text(r, R.id.tv_name));
        assertEquals("19:00-20:00", text(r, R.id.tv_time));
        assertEquals("未开始", text(r, R.id.tv_shangke));

        // Cancelling marks the booking cancelled on the server, empties the list and unmarks the
        // day, since no booking is left on it.
        tap(r, R.id.tv_delete);
        assertTrue(b(7).cancelled);
        assertEquals("取消成功", toast());
        assertEquals(LoadDataLayout.EMPTY, status());
        assertFalse(day(target).isMarked());
    }

    @Test
    public void failedCancelOrDayListLeavesNoLoadingDialog() {
        loggedIn();
        LocalDate target = today.getDayOfMonth() == 1 ? today.plusDays(1) : today.withDayOfMonth(1);
        on(7, target);
        SERVER.state().bookings.removeIf(b -> b.id != 7 && date(b).equals(target));
        a = start(MyYuYueActivity.class);
        day(target).performClick();
        settle();
        View r = row(0);
        // The server is stopped after the list has loaded, so the cancel and the next day's list
        // both fail on the network; each must close its loading dialog, and the tapped day still
        // becomes selected.
        offline();
        tap(r, R.id.tv_delete);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("请求失败，请重试", toast());
        day(today).performClick();
        settle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(day(today).isSelected());
    }

    @Test
    public void monthPickerShowsThePickedMonth() {
        loggedIn();
        LocalDate feb = today.withDayOfMonth(1);   // a four-row month: a 28-day February from a Sunday
        // Steps a month at a time to a 28-day February whose first falls on a Sunday (Joda weekday
        // 7), the only kind of month that fits four Sunday-first rows.
        while (feb.getMonthOfYear() != 2 || feb.dayOfMonth().getMaximumValue() != 28 || feb.getDayOfWeek() != 7)
            feb = feb.plusMonths(1);
        // A booking on the 10th gives the picked month a marked day to check.
        on(11, feb.plusDays(9));
        a = start(MyYuYueActivity.class);
        a.findViewById(R.id.ll_choose_month).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        List<NumberPicker> wheels = new ArrayList<>();
        // The dialog's wheels are gathered depth-first; the first is taken as year and the second
        // as month.
        collect(picker.getWindow().getDecorView(), wheels);
        wheels.get(0).setValue(feb.getYear());
        wheels.get(1).setValue(2);
        // The confirm button is found by its label text.
        click(picker.getWindow().getDecorView(), "确定");
        settle();

        // The title shows year and month unpadded, as year-2.
        assertEquals(feb.getYear() + "-2", ((TextView) a.findViewById(R.id.tv_name)).getText().toString());
        assertEquals(booked(feb), marked());
        assertTrue(marked().contains(feb.plusDays(9)));
        // 28 in-month days and the last two rows hidden show the grid shrank to four rows.
        assertEquals(28, days().size());
        assertEquals(View.GONE, a.findViewById(WEEKS[4]).getVisibility());
        assertEquals(View.GONE, a.findViewById(WEEKS[5]).getVisibility());
    }

    private static void collect(View v, List<NumberPicker> out) {
        // Depth-first in child order, so wheels come out in layout order.
        if (v instanceof NumberPicker) out.add((NumberPicker) v);
        else if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
    }

    /**
     * Searches depth-first for a TextView whose text equals label and clicks it, stopping once a
     * click returns true; false when none did.
     */
    private static boolean click(View v, String label) {
        if (v instanceof TextView && label.equals(((TextView) v).getText().toString())) return v.performClick();
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (click(((ViewGroup) v).getChildAt(i), label)) return true;
        return false;
    }

    @Test
    public void todaysLessonsDeductHoursEnterLiveAndReplay() {
        loggedIn();
        // Bookings 1 and 4 are moved to today so the list holds four lessons.
        on(1, today);
        on(4, today);
        b(4).hf_data.addProperty("hf_status", 100);   // replay said ready, but no room yet
        a = start(MyYuYueActivity.class);
        // by start time: 5 live, 1 ended with replay, 4 ended without one, 6 about to start
        assertEquals("直播中", text(row(0), R.id.tv_shangke));
        tap(row(0), R.id.tv_shangke);
        // Entering the live lesson opens that booking's room.
        assertEquals(300005L, LiveSDKWithUI.getLastRoomId());
        assertEquals("查看回放", text(row(1), R.id.tv_shangke));
        tap(row(1), R.id.tv_shangke);
        assertEquals("300001", PBRoomUI.getLastRoomId());
        // The lesson without a replay room only toasts.
        tap(row(2), R.id.tv_shangke);
        assertEquals("暂无回放", toast());

        // Deducting hours: entering 2 updates the booking's used and remaining hours on the
        // server, 2 used and 18 left here, closes the ask dialog and opens one showing both
        // counts.
        tap(row(1), R.id.tv_delete);
        Dialog ask = ShadowDialog.getLatestDialog();
        ((EditText) ask.findViewById(R.id.et_ks)).setText("2");
        ask.findViewById(R.id.tv_sure).performClick();
        settle();
        assertEquals("2", b(1).keshi_use);
        assertEquals("18", b(1).keshi_left);
        assertFalse(ask.isShowing());
        Dialog done = ShadowDialog.getLatestDialog();
        assertTrue(done.isShowing());
        assertEquals("已成功消掉（2）课时", ((TextView) done.findViewById(R.id.tv_xiao_ks)).getText().toString());
        assertEquals("还剩余（18）课时", ((TextView) done.findViewById(R.id.tv_shengyu_ks)).getText().toString());
        tap(row(1), R.id.tv_delete);   // already deducted: the counts again, no second request
        assertEquals("已成功消掉（2）课时", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_xiao_ks)).getText().toString());
    }

    @Test
    public void rowOfAnEndedLessonReusedForOneAboutToStart() {
        loggedIn();
        on(4, today);
        a = start(MyYuYueActivity.class);
        // by start time: 5 live, 4 ended without replay, 6 about to start
        ListView lv = a.findViewById(R.id.lv_yuyue);
        // Row 1 is built fresh and then passed back as the convertView for row 2, so the adapter
        // must undo the disabled state the ended lesson left on it.
        View ended = lv.getAdapter().getView(1, null, lv);
        assertFalse(ended.isEnabled());
        View next = lv.getAdapter().getView(2, ended, lv);
        assertTrue(next.isEnabled());
        // The reused row now enters the upcoming lesson's room, not the ended one's.
        next.performClick();
        assertEquals(300006L, LiveSDKWithUI.getLastRoomId());
    }

    @Test
    public void bookingKeepsItsClass() {
        // class cannot be a Java field name; the test checks the value lands in classX.
        String json = "{\"status\":1,\"data\":{\"course\":[{\"class\":\"高二(3)班\",\"status\":3}]}}";
        assertEquals("高二(3)班", new Gson().fromJson(json, MyYuYueListResponse.class).data.course.get(0).classX);
    }

    @Test
    public void monthGridRowsAndMarking() {
        // Each row is year, month and expected week rows. Weeks start on Sunday, so the rows cover
        // the month's days plus the leading days of the previous month: 28 days starting on a
        // Sunday need 4, 31 days starting on a Saturday need 6.
        int[][] rows = {{2015, 2, 4}, {2015, 9, 5}, {2015, 8, 6}, {2024, 2, 5}};
        for (int[] m : rows) {
            // Any day of the month yields the same grid; the 17th is used.
            CalendarMonth month = new CalendarMonth(new LocalDate(m[0], m[1], 17));
            assertEquals(m[2], month.calendarWeeks.size());
            LocalDate first = month.calendarWeeks.get(0).days.get(0).day;
            // The grid opens on a Sunday on or before the 1st.
            assertEquals(7, first.getDayOfWeek());
            assertFalse(first.isAfter(new LocalDate(m[0], m[1], 1)));
            // Walks every cell to check the days run on with no gap or repeat; d ends one past the
            // last cell, and landing in the following month shows the grid covers the month's last
            // day and spills no further.
            LocalDate d = first;
            for (CalendarWeek w : month.calendarWeeks)
                for (CalendarDay cd : w.days) {
                    assertEquals(d, cd.day);
                    d = d.plusDays(1);
                }
            assertEquals(new LocalDate(m[0], m[1], 1).plusMonths(1), d.withDayOfMonth(1));
        }

        ViewCalendarWeekWithActivity week = new ViewCalendarWeekWithActivity(app);
        List<CalendarDay> clicked = new ArrayList<>();
        CalendarWeek w = new CalendarMonth(new LocalDate(2015, 8, 1)).calendarWeeks.get(0);   // Jul 26 .. Aug 1
        // Three marks: one in the shown month written unpadded, one in the previous month, and one
        // that does not parse, which is ignored instead of throwing.
        week.setViewCalendarWeek(Arrays.asList("2015-8-1", "2015-07-30", "bad"), w, 8,
                new CalendarDay(new LocalDate(2015, 8, 1)), clicked::add);
        ViewCalendarDayWithActivity jul30 = week.getDayView(4), aug1 = week.getDayView(6);
        // A previous-month day stays marked but is not clickable and reports no click; the
        // in-month day is marked, selected and labelled with its day number.
        assertTrue(jul30.isOtherMonth() && jul30.isMarked() && !jul30.isClickable());
        assertFalse(week.getDayView(5).isMarked());
        assertTrue(!aug1.isOtherMonth() && aug1.isMarked() && aug1.isSelected());
        assertEquals("1", aug1.getText().toString());
        jul30.performClick();
        aug1.performClick();
        assertEquals(1, clicked.size());
        assertEquals(new LocalDate(2015, 8, 1), clicked.get(0).day);

        // Calling again without marks or selection clears both from the reused cells.
        week.setViewCalendarWeek(null, w, 8, null, null);
        assertFalse(aug1.isMarked() || aug1.isSelected());
        // With no week the whole row is hidden and its cells lose their text.
        week.setViewCalendarWeek(null, null, 8, null, null);
        assertEquals(View.GONE, week.getVisibility());
        assertEquals("", aug1.getText().toString());
    }
}
