/*
 * Draws one day of a month grid as centred text. setDay stores the day and its flags, sets the
 * number, picks the text colour and wires the click. onDraw paints a circle behind the text when
 * the view is selected and a small dot under it when the day is marked. Days of another month get
 * no click listener. clear resets every field for a row with no week.
 */
package com.elnoren.teacher.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * One day cell: the day number, a filled circle when selected, a dot when the day has bookings,
 * grey and not clickable when the day belongs to another month.
 */
public class ViewCalendarDayWithActivity extends AppCompatTextView {
    private static final int COLOR_DAY = Color.parseColor("#222222");
    private static final int COLOR_OTHER_MONTH = Color.parseColor("#CCCCCC");
    private static final int COLOR_ACCENT = Color.parseColor("#E53935");

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private CalendarDay calendarDay;
    private boolean marked;
    private boolean otherMonth;

    public ViewCalendarDayWithActivity(Context context) {
        this(context, null);
    }

    public ViewCalendarDayWithActivity(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ViewCalendarDayWithActivity(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setGravity(Gravity.CENTER);
        setTextSize(15);
    }

    public void setDay(final CalendarDay day, boolean otherMonth, boolean marked, boolean selected,
                       final DayOnClickListener listener) {
        this.calendarDay = day;
        this.otherMonth = otherMonth;
        this.marked = marked;
        setSelected(selected);
        // The CalendarDay must carry a date; a null day throws here.
        setText(String.valueOf(day.day.getDayOfMonth()));
        // Selection wins over other month: a selected day shows white text on the circle either
        // way.
        setTextColor(selected ? Color.WHITE : otherMonth ? COLOR_OTHER_MONTH : COLOR_DAY);
        if (otherMonth) {
            setOnClickListener(null);
            // setOnClickListener(null) leaves the view clickable, so clickable is turned off
            // separately.
            setClickable(false);
        } else {
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.dayOnClicked(day);
                    }
                }
            });
        }
        // marked is a plain field with no redraw of its own, so invalidate makes onDraw pick it
        // up.
        invalidate();
    }

    public void clear() {
        calendarDay = null;
        marked = false;
        otherMonth = false;
        setSelected(false);
        setText("");
        setOnClickListener(null);
        setClickable(false);
    }

    public CalendarDay getCalendarDay() {
        return calendarDay;
    }

    public boolean isMarked() {
        return marked;
    }

    public boolean isOtherMonth() {
        return otherMonth;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // Radius is 80% of half the shorter side; a 100 by 120 px cell gives a radius of 40.
        float radius = Math.min(getWidth(), getHeight()) / 2f * 0.8f;
        if (isSelected()) {
            paint.setColor(COLOR_ACCENT);
            canvas.drawCircle(cx, cy, radius, paint);
        }
        // The text is drawn after the circle so the number sits on top of it.
        super.onDraw(canvas);
        if (marked) {
            // White when selected so the dot stands out against the filled circle.
            paint.setColor(isSelected() ? Color.WHITE : COLOR_ACCENT);
            // The dot is 0.7 radius below the centre and has a tenth of the circle's radius: for
            // radius 40 that is 28 px down and radius 4.
            canvas.drawCircle(cx, cy + radius * 0.7f, radius * 0.1f, paint);
        }
    }

    public interface DayOnClickListener {
        void dayOnClicked(CalendarDay day);
    }
}
