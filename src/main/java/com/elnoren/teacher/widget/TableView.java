/*
 * Draws a fixed two-entry legend, a coloured square and a grey label per entry, side by side and
 * centred vertically in the view.
 */
package com.elnoren.teacher.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Legend of the yearly class-hours chart: the colour of each series and its name.
 */
public class TableView extends View {
    private static final String[] NAMES = {"大班", "一对一"};
    /**
     * Parallel to NAMES: COLORS[i] colours the entry NAMES[i], so both arrays need the same
     * length.
     */
    private static final int[] COLORS = {Color.parseColor("#FFA3D2"), Color.parseColor("#4FFFF1")};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;

    public TableView(Context context) {
        this(context, null);
    }

    public TableView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TableView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        density = getResources().getDisplayMetrics().density;
        paint.setTextSize(12 * density);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Each entry is a 10 dp square, a 4 dp gap, the text and a 20 dp gap. At density 2 with no
        // padding the first square spans 24 to 44 px and its label starts at 52.
        float x = getPaddingLeft() + 12 * density;
        float cy = getHeight() / 2f;
        for (int i = 0; i < NAMES.length; i++) {
            paint.setColor(COLORS[i]);
            canvas.drawRect(x, cy - 5 * density, x + 10 * density, cy + 5 * density, paint);
            x += 14 * density;
            paint.setColor(Color.parseColor("#666666"));
            canvas.drawText(NAMES[i], x, cy + 4 * density, paint);
            x += paint.measureText(NAMES[i]) + 20 * density;
        }
    }
}
