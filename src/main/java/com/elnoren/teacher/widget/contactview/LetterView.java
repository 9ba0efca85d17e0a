/*
 * Splits its height into 28 equal slots, an upward arrow in the first and the 27 entries of
 * LETTERS below, which ContactAdapter also uses as its group order. A press or slide maps the
 * touch's y to a slot and calls the listener once each time the slot changes; lifting or
 * cancelling the touch clears the remembered slot.
 */
package com.elnoren.teacher.widget.contactview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Vertical index: an arrow (back to the top) followed by A-Z and #. Touching or sliding over an
 * entry reports it to the listener.
 */
public class LetterView extends View {
    public static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path arrow = new Path();
    private CharacterClickListener listener;
    /**
     * -1 means no touch in progress, so the first slot of a new touch is always reported.
     */
    private int touchedIndex = -1;

    public LetterView(Context context) {
        this(context, null);
    }

    public LetterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LetterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setColor(Color.parseColor("#666666"));
        paint.setTextSize(11 * getResources().getDisplayMetrics().density);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setCharacterListener(CharacterClickListener listener) {
        this.listener = listener;
    }

    private float itemHeight() {
        return (float) getHeight() / (LETTERS.length + 1);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float h = itemHeight();
        float cx = getWidth() / 2f;
        // The triangle's half-size is a quarter of the smaller of slot height and width, so it
        // fits inside its slot.
        float half = Math.min(h, getWidth()) / 4f;
        arrow.reset();
        arrow.moveTo(cx, h / 2 - half);
        arrow.lineTo(cx + half, h / 2 + half);
        arrow.lineTo(cx - half, h / 2 + half);
        arrow.close();
        canvas.drawPath(arrow, paint);
        // Offset from a slot's centre to the baseline that centres the text vertically; letter i
        // is centred in slot i + 1.
        float baseline = (paint.descent() - paint.ascent()) / 2 - paint.descent();
        for (int i = 0; i < LETTERS.length; i++) {
            canvas.drawText(LETTERS[i], cx, h * (i + 1.5f) + baseline, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // Example: a 560 px tall view has 20 px slots, so y 45 gives slot 2, reported as
                // "B"; y 600 gives 30, clamped to 27, "#"; any y above the top lands on the arrow.
                int index = (int) (event.getY() / itemHeight());
                index = Math.max(0, Math.min(index, LETTERS.length));
                if (index != touchedIndex) {
                    touchedIndex = index;
                    if (listener != null) {
                        if (index == 0) {
                            listener.clickArrow();
                        } else {
                            listener.clickCharacter(LETTERS[index - 1]);
                        }
                    }
                }
                // Returning true on down keeps the later move and up events coming to this view.
                return true;
            case MotionEvent.ACTION_UP:
                touchedIndex = -1;
                performClick();
                return true;
            case MotionEvent.ACTION_CANCEL:
                touchedIndex = -1;
                return true;
        }
        return super.onTouchEvent(event);
    }

    public interface CharacterClickListener {
        void clickCharacter(String character);

        void clickArrow();
    }
}
