/*
 * Holds one series for FancyChart: a colour parsed once from a hex string, points in the order
 * added, and axis labels keyed by step index.
 */
package com.elnoren.teacher.widget.chat;

import android.graphics.Color;
import android.graphics.Point;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/**
 * One series of the chart: its colour, its points, and the labels of the x and y axis steps.
 */
public class ChartData {
    private final int color;
    private final List<Point> points = new ArrayList<>();
    /**
     * TreeMaps keep labels sorted by index, and adding a label at an index already used replaces
     * the old one.
     */
    private final TreeMap<Integer, String> xValues = new TreeMap<>();
    private final TreeMap<Integer, String> yValues = new TreeMap<>();

    public ChartData(String colorHex) {
        color = Color.parseColor(colorHex);
    }

    public void addPoint(int x, int y) {
        points.add(new Point(x, y));
    }

    public void addXValue(int index, String label) {
        xValues.put(index, label);
    }

    public void addYValue(int index, String label) {
        yValues.put(index, label);
    }

    public int getColor() {
        return color;
    }

    /**
     * Returns the live list; FancyChart sorts its own copy.
     */
    public List<Point> getPoints() {
        return points;
    }

    public TreeMap<Integer, String> getXValues() {
        return xValues;
    }

    public TreeMap<Integer, String> getYValues() {
        return yValues;
    }
}
