// Stand-in for Android-PickerView 4.x (com.contrarywind:Android-PickerView): a date/time picker dialog.
package com.bigkoo.pickerview.view;

import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.Calendar;

/**
 * One wheel per field that setType turns on (year, month, day, hours, minutes, seconds), starting at setDate
 * (default now) within setRangDate (default years 1900-2100). 确定 calls onTimeSelect with the picked time: fields
 * without a wheel keep setDate's value, the day is cut to the month's length and the time kept within the range.
 */
public class TimePickerView extends BasePickerView {

    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};

    private final PickerOptions options;
    private final Calendar start;
    private final Calendar end;
    private final Calendar initial;
    private final NumberPicker[] pickers = new NumberPicker[6];

    public TimePickerView(PickerOptions options) {
        super(options.context);
        this.options = options;
        contentTextSize = options.contentTextSize;
        textColorCenter = options.textColorCenter;
        start = options.startDate != null ? options.startDate : yearStart(1900);
        end = options.endDate != null ? options.endDate : yearStart(2101);
        initial = (Calendar) (options.date != null ? options.date : Calendar.getInstance()).clone();
        if (initial.before(start)) {
            initial.setTimeInMillis(start.getTimeInMillis());
        } else if (initial.after(end)) {
            initial.setTimeInMillis(end.getTimeInMillis());
        }

        // Unlike the library, whose month and day wheels narrow to the range in its first and last
        // year, these wheels keep months 1-12 and days 1 to month length in every year. A pick
        // outside the range is only pulled back to start or end when 确定 is pressed.
        int[] min = {start.get(Calendar.YEAR), 1, 1, 0, 0, 0};
        int[] max = {end.get(Calendar.YEAR), 12, initial.getActualMaximum(Calendar.DAY_OF_MONTH), 23, 59, 59};
        for (int i = 0; i < 6; i++) {
            if (options.type != null && i < options.type.length && options.type[i]) {
                int value = initial.get(FIELDS[i]) + (i == 1 ? 1 : 0);
                pickers[i] = addWheel(min[i], max[i], value, options.labels[i]);
            }
        }
        if (pickers[2] != null) {
            NumberPicker.OnValueChangeListener dayRange = (picker, oldVal, newVal) ->
                    pickers[2].setMaxValue(picked().getActualMaximum(Calendar.DAY_OF_MONTH));
            if (pickers[0] != null) {
                pickers[0].setOnValueChangedListener(dayRange);
            }
            if (pickers[1] != null) {
                pickers[1].setOnValueChangedListener(dayRange);
            }
        }
    }

    private static Calendar yearStart(int year) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, 0, 1);
        return c;
    }

    /** The wheels' time on the 1st of its month, day unset. */
    private Calendar picked() {
        Calendar c = (Calendar) initial.clone();
        c.set(Calendar.DAY_OF_MONTH, 1);
        if (pickers[0] != null) {
            c.set(Calendar.YEAR, pickers[0].getValue());
        }
        if (pickers[1] != null) {
            c.set(Calendar.MONTH, pickers[1].getValue() - 1);
        }
        for (int i = 3; i < 6; i++) {
            if (pickers[i] != null) {
                c.set(FIELDS[i], pickers[i].getValue());
            }
        }
        return c;
    }

    @Override
    protected void onConfirm(View v) {
        Calendar c = picked();
        int day = pickers[2] != null ? pickers[2].getValue() : initial.get(Calendar.DAY_OF_MONTH);
        c.set(Calendar.DAY_OF_MONTH, Math.min(day, c.getActualMaximum(Calendar.DAY_OF_MONTH)));
        if (c.before(start)) {
            c.setTimeInMillis(start.getTimeInMillis());
        } else if (c.after(end)) {
            c.setTimeInMillis(end.getTimeInMillis());
        }
        if (options.timeSelectListener != null) {
            options.timeSelectListener.onTimeSelect(c.getTime(), v);
        }
    }
}
