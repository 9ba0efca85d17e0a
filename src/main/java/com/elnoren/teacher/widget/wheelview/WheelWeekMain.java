/*
 * Drives five NumberPicker wheels found in a given view to pick a date and, optionally, a time of
 * day. The constructor binds the wheels and hides hour and minute when no time is wanted.
 * initDateTimePicker must then run before getTime: it sets each wheel's range and start value and
 * hooks year and month so the day wheel's range follows them. getTime reads the wheels back as
 * zero-padded text.
 */
package com.elnoren.teacher.widget.wheelview;

import android.view.View;
import android.widget.NumberPicker;

import com.elnoren.teacher.R;

import java.util.Calendar;
import java.util.Locale;

/**
 * Date and time wheels inside show_week_popup_window. getTime gives "yyyy-MM-dd HH:mm".
 */
public class WheelWeekMain {
    public int screenheight;
    private boolean hasSelectTime;
    private NumberPicker npYear;
    private NumberPicker npMonth;
    private NumberPicker npDay;
    private NumberPicker npHour;
    private NumberPicker npMinute;

    public WheelWeekMain(View view, boolean hasSelectTime) {
        this.hasSelectTime = hasSelectTime;
        npYear = view.findViewById(R.id.np_year);
        npMonth = view.findViewById(R.id.np_month);
        npDay = view.findViewById(R.id.np_day);
        npHour = view.findViewById(R.id.np_hour);
        npMinute = view.findViewById(R.id.np_minute);
        // The hidden wheels still get ranges and values in initDateTimePicker; only getTime leaves
        // them out.
        if (!hasSelectTime) {
            npHour.setVisibility(View.GONE);
            npMinute.setVisibility(View.GONE);
        }
    }

    /**
     * month is 0-based, as Calendar gives it.
     */
    public void initDateTimePicker(int year, int month, int day, int hour, int minute) {
        // Shared by month, day, hour and minute so 5 shows as 05; the year wheel shows plain
        // numbers.
        NumberPicker.Formatter twoDigits = new NumberPicker.Formatter() {
            @Override
            public String format(int value) {
                return String.format(Locale.CHINA, "%02d", value);
            }
        };
        // The year wheel spans ten years either side of the start year, so start year Y gives Y-10
        // to Y+10.
        npYear.setMinValue(year - 10);
        npYear.setMaxValue(year + 10);
        npYear.setValue(year);
        npMonth.setMinValue(1);
        npMonth.setMaxValue(12);
        npMonth.setFormatter(twoDigits);
        // The wheel shows 1 to 12, so the 0-based month is shifted up by one; getTime writes the
        // wheel value as it stands.
        npMonth.setValue(month + 1);
        npDay.setMinValue(1);
        npDay.setFormatter(twoDigits);
        // The day range is set before the day value because NumberPicker keeps its value inside
        // its range, so day 31 set against a smaller range would be clamped.
        updateDays();
        npDay.setValue(day);
        npHour.setMinValue(0);
        npHour.setMaxValue(23);
        npHour.setFormatter(twoDigits);
        npHour.setValue(hour);
        npMinute.setMinValue(0);
        npMinute.setMaxValue(59);
        npMinute.setFormatter(twoDigits);
        npMinute.setValue(minute);

        // The day wheel follows the chosen year and month.
        NumberPicker.OnValueChangeListener listener = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                updateDays();
            }
        };
        // Only year and month listen: a change on the day wheel never moves its own range.
        npYear.setOnValueChangedListener(listener);
        npMonth.setOnValueChangedListener(listener);
    }

    /**
     * Builds the first day of the chosen month (Calendar months are 0-based, hence minus one) and
     * takes that month's actual length, e.g. 29 for February in a leap year; clear() drops the
     * current time fields first. If the shown day is past the new maximum, NumberPicker pulls it
     * back, e.g. 31 becomes 30 when the month changes to one of 30 days.
     */
    private void updateDays() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(npYear.getValue(), npMonth.getValue() - 1, 1);
        npDay.setMaxValue(calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    public String getTime() {
        String date = String.format(Locale.CHINA, "%04d-%02d-%02d",
                npYear.getValue(), npMonth.getValue(), npDay.getValue());
        // Without the time wheels only the yyyy-MM-dd part is returned.
        if (!hasSelectTime) {
            return date;
        }
        return date + String.format(Locale.CHINA, " %02d:%02d", npHour.getValue(), npMinute.getValue());
    }
}
