/*
 * Lays out seven equal-width day cells in one horizontal row and fills them from a CalendarWeek.
 * setViewCalendarWeek parses the marked dates into a set of LocalDate. It then gives each cell its
 * day, whether it falls outside monthOfYear, whether it is marked and whether it equals the
 * selected day. A null week clears every cell and hides the row.
 */
package com.elnoren.teacher.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import org.joda.time.DateTimeConstants;
import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * One week row of seven day cells. A null week clears the row and hides it.
 */
public class ViewCalendarWeekWithActivity extends LinearLayout {
    // "y-M-d" reads both "2024-3-5" and "2024-03-05"
    private static final DateTimeFormatter DATE_FORMAT = DateTimeFormat.forPattern("y-M-d");

    /**
     * One cell per weekday, created once in the constructor and reused by every
     * setViewCalendarWeek call.
     */
    private final ViewCalendarDayWithActivity[] dayViews = new ViewCalendarDayWithActivity[DateTimeConstants.DAYS_PER_WEEK];

    public ViewCalendarWeekWithActivity(Context context) {
        this(context, null);
    }

    public ViewCalendarWeekWithActivity(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ViewCalendarWeekWithActivity(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        for (int i = 0; i < dayViews.length; i++) {
            dayViews[i] = new ViewCalendarDayWithActivity(context);
            // Width 0 with weight 1 splits the row into seven equal parts.
            addView(dayViews[i], new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
    }

    /**
     * @param markedDates days that have bookings, as "yyyy-M-d" or "yyyy-MM-dd"; may be null
     * @param monthOfYear the month shown, so days of other months are told apart
     */
    public void setViewCalendarWeek(List<String> markedDates, CalendarWeek week, int monthOfYear,
                                    CalendarDay selected, ViewCalendarDayWithActivity.DayOnClickListener listener) {
        if (week == null) {
            for (ViewCalendarDayWithActivity dayView : dayViews) {
                dayView.clear();
            }
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        Set<LocalDate> marked = new HashSet<>();
        if (markedDates != null) {
            for (String date : markedDates) {
                try {
                    // A null or malformed entry throws a RuntimeException and is skipped, so one
                    // bad entry does not stop the others from being marked.
                    marked.add(DATE_FORMAT.parseLocalDate(date.trim()));
                } catch (RuntimeException ignored) {
                }
            }
        }
        for (int i = 0; i < dayViews.length; i++) {
            // week.days needs at least seven entries; CalendarMonth builds exactly seven per week.
            CalendarDay day = week.days.get(i);
            // monthOfYear is compared with joda's getMonthOfYear, so it runs from 1 for January to
            // 12. A null selected, or one with a null day, selects no cell.
            dayViews[i].setDay(day, day.day.getMonthOfYear() != monthOfYear, marked.contains(day.day),
                    selected != null && day.day.equals(selected.day), listener);
        }
    }

    /**
     * With weeks from CalendarMonth, index 0 is the Sunday.
     */
    public ViewCalendarDayWithActivity getDayView(int index) {
        return dayViews[index];
    }
}
