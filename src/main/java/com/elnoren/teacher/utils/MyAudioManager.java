/*
 * Requests and releases short-term audio focus around voice playback. The AudioManager is fetched
 * once in the constructor from the application context.
 */
package com.elnoren.teacher.utils;

import android.content.Context;
import android.media.AudioManager;

/**
 * Audio focus for playing a voice. Callers pass no Context, so the application is taken from
 * ActivityThread.currentApplication().
 */
public class MyAudioManager {

    private final AudioManager audioManager;
    /**
     * The same listener instance must reach both calls, because abandonAudioFocus releases focus
     * held under that listener. Focus changes themselves are ignored.
     */
    private final AudioManager.OnAudioFocusChangeListener listener = focusChange -> {
    };

    public MyAudioManager() {
        Context context;
        try {
            // Any reflection failure is rethrown as IllegalStateException, so construction fails
            // instead of leaving audioManager null.
            context = (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    public void requestAudioFocus() {
        // Transient focus asks other apps to pause only until abandonAudioFocus is called.
        audioManager.requestAudioFocus(listener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
    }

    public void abandonAudioFocus() {
        audioManager.abandonAudioFocus(listener);
    }
}
