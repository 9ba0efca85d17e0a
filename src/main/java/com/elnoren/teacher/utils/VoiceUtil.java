/*
 * Keeps a single app-wide MediaRecorder for microphone recording to an AAC file in MPEG-4 and a
 * single MediaPlayer for streaming playback, both held in fields of one lazily created instance.
 * Each start call first stops and releases whatever its field held, so at most one recording and
 * one playback run at a time. The one listener, replaced by each setListener call, is told after a
 * recorder has actually started and when a played voice completes.
 */
package com.elnoren.teacher.utils;

import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.util.Log;

import java.io.File;

/**
 * One recorder and one player shared by the whole app. The listener hears successRecord once a
 * recording has started and playComplete when a voice has played to its end.
 */
public class VoiceUtil {
    private static final String TAG = "VoiceUtil";
    private static VoiceUtil instance;
    private MediaRecorder mediaRecorder;
    private MediaPlayer mediaPlayer;
    private PlayCompleteListener listener;

    public static VoiceUtil getInstance() {
        if (instance == null) {
            instance = new VoiceUtil();
        }
        return instance;
    }

    public void setListener(PlayCompleteListener listener) {
        this.listener = listener;
    }

    public void startRecord(File file) {
        // Finishes and releases any earlier recording first, so the old recorder is not left
        // holding the microphone.
        stopRecord();
        mediaRecorder = new MediaRecorder();
        try {
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            mediaRecorder.setOutputFile(file.getAbsolutePath());
            mediaRecorder.prepare();
            mediaRecorder.start();
        } catch (Exception e) {
            Log.e(TAG, "startRecord", e);
            // Releases the half-set-up recorder and clears the field, so a later stopRecord
            // returns early and the listener is not told of a start.
            mediaRecorder.release();
            mediaRecorder = null;
            return;
        }
        if (listener != null) {
            listener.successRecord();
        }
    }

    public void stopRecord() {
        if (mediaRecorder == null) {
            return;
        }
        try {
            mediaRecorder.stop();
        } catch (RuntimeException e) {
            // stop() throws when nothing was recorded yet.
            Log.e(TAG, "stopRecord", e);
        }
        mediaRecorder.release();
        mediaRecorder = null;
    }

    public void playVoice(String url) {
        // Any earlier player is stopped and released first, so two voices never overlap.
        stopVoice();
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (listener != null) {
                    listener.playComplete();
                }
            }
        });
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.start();
            }
        });
        try {
            mediaPlayer.setDataSource(url);
            // Prepares in the background; playback begins in onPrepared, so this call returns
            // before the audio is loaded.
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            Log.e(TAG, "playVoice " + url, e);
        }
    }

    public void pauseVoice() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    public void stopVoice() {
        if (mediaPlayer == null) {
            return;
        }
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }
        mediaPlayer.release();
        mediaPlayer = null;
    }

    public interface PlayCompleteListener {
        void playComplete();

        void successRecord();
    }
}
