/*
 * Measures a recording's length with a shared singleton start time; each startRecording overwrites
 * the previous start.
 */
package com.elnoren.teacher.utils;

import android.os.SystemClock;

/**
 * Times a voice recording.
 */
public class TimeUtil {

    private static TimeUtil instance;
    private long startTime;

    public static TimeUtil getInstance() {
        if (instance == null) {
            instance = new TimeUtil();
        }
        return instance;
    }

    public void startRecording() {
        startTime = SystemClock.elapsedRealtime();
    }

    /**
     * The length since startRecording, in whole seconds.
     */
    public int stopRecording() {
        // Truncates to whole seconds, for example 2999 ms gives 2. elapsedRealtime is not moved by
        // wall-clock changes, and calling this without startRecording measures from startTime 0.
        return (int) ((SystemClock.elapsedRealtime() - startTime) / 1000);
    }
}
