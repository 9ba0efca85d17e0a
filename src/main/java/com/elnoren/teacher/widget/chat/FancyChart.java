/*
 * Lays out all added series on one shared grid: it merges every series' labels, sizes the x axis
 * to the largest point or label index plus one and the y axis to the largest point or label value,
 * then draws y gridlines with labels, x labels, and each series as a line through its x-sorted
 * points with a dot on each. Each x index gets an equal column and its point sits in the column's
 * centre; addData redraws.
 */
package com.elnoren.teacher.widget.chat;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Line chart of one or more series: y labels on the left, x labels below, one line per series.
 * Value y sits at the height of y label index y.
 */
public class FancyChart extends View {
    private final List<ChartData> dataList = new ArrayList<>();
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;

    public FancyChart(Context context) {
        this(context, null);
    }

    public FancyChart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FancyChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        density = getResources().getDisplayMetrics().density;
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(2 * density);
        gridPaint.setColor(Color.parseColor("#EEEEEE"));
        gridPaint.setStrokeWidth(density);
        textPaint.setColor(Color.parseColor("#999999"));
        textPaint.setTextSize(11 * density);
    }

    public void addData(ChartData data) {
        dataList.add(data);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (dataList.isEmpty()) {
            return;
        }
        // Labels from later series replace earlier ones at the same index.
        TreeMap<Integer, String> xValues = new TreeMap<>();
        TreeMap<Integer, String> yValues = new TreeMap<>();
        int xCount = 0;
        // Starting at 1 keeps the divisor used for stepY at least 1, even when every value is 0.
        int yMax = 1;
        for (ChartData data : dataList) {
            xValues.putAll(data.getXValues());
            yValues.putAll(data.getYValues());
            for (Point p : data.getPoints()) {
                xCount = Math.max(xCount, p.x + 1);
                yMax = Math.max(yMax, p.y);
            }
        }
        if (!xValues.isEmpty()) {
            xCount = Math.max(xCount, xValues.lastKey() + 1);
        }
        if (!yValues.isEmpty()) {
            yMax = Math.max(yMax, yValues.lastKey());
        }
        // No point or label gives a column, and a zero xCount would divide the width by zero.
        if (xCount == 0) {
            return;
        }

        float left = getPaddingLeft() + 32 * density;
        float right = getWidth() - getPaddingRight() - 12 * density;
        float top = getPaddingTop() + 12 * density;
        float bottom = getHeight() - getPaddingBottom() - 24 * density;
        // Example: width 300 px at density 1 with no padding gives left 32 and right 288, so 4
        // columns are 64 px wide and x 3 sits at 32 + 3.5 × 64 = 256; height 200 with yMax 4 gives
        // a 41 px step, so y 2 is drawn at 176 − 82 = 94.
        float stepX = (right - left) / xCount;
        float stepY = (bottom - top) / yMax;

        textPaint.setTextAlign(Paint.Align.RIGHT);
        for (Map.Entry<Integer, String> y : yValues.entrySet()) {
            float py = bottom - y.getKey() * stepY;
            canvas.drawLine(left, py, right, py, gridPaint);
            canvas.drawText(y.getValue(), left - 6 * density, py + 4 * density, textPaint);
        }
        textPaint.setTextAlign(Paint.Align.CENTER);
        for (Map.Entry<Integer, String> x : xValues.entrySet()) {
            canvas.drawText(x.getValue(), left + (x.getKey() + 0.5f) * stepX, bottom + 16 * density, textPaint);
        }

        for (ChartData data : dataList) {
            List<Point> points = new ArrayList<>(data.getPoints());
            // Sorting a copy lets the line run left to right whatever order points were added in,
            // without reordering the series' own list.
            Collections.sort(points, new Comparator<Point>() {
                @Override
                public int compare(Point a, Point b) {
                    return a.x - b.x;
                }
            });
            linePaint.setColor(data.getColor());
            // Reset for each series because the dots of the previous one left the paint in fill
            // mode.
            linePaint.setStyle(Paint.Style.STROKE);
            Path path = new Path();
            for (int i = 0; i < points.size(); i++) {
                float px = left + (points.get(i).x + 0.5f) * stepX;
                float py = bottom - points.get(i).y * stepY;
                if (i == 0) {
                    path.moveTo(px, py);
                } else {
                    path.lineTo(px, py);
                }
            }
            canvas.drawPath(path, linePaint);
            linePaint.setStyle(Paint.Style.FILL);
            for (Point p : points) {
                canvas.drawCircle(left + (p.x + 0.5f) * stepX, bottom - p.y * stepY, 3 * density, linePaint);
            }
        }
    }
}
