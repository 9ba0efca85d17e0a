/*
 * Started service that records mono AAC audio from the microphone while it runs; recording begins
 * on the first start command and ends in onDestroy, which saves the file path and elapsed length
 * in shared preferences for other screens to read.
 */
package com.elnoren.teacher.widget;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.MediaRecorder;
import android.os.Environment;
import android.os.IBinder;
import android.os.SystemClock;

import java.io.IOException;

/**
 * Records the microphone from start until the service is stopped, into
 * &lt;external storage&gt;/SoundRecorder. On stop it stores "audio_path" and "audio_length" (ms) in
 * the "sp_name_audio" preferences.
 */
public class RecordingService extends Service {

    private MediaRecorder mRecorder;
    private String mFilePath;
    private long mStartingTime;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Repeated startService calls while recording do nothing, so one service run yields one
        // file.
        if (mRecorder == null) {
            startRecording();
        }
        // If the system kills the service it is not recreated, so no new recording begins by
        // itself.
        return START_NOT_STICKY;
    }

    private void startRecording() {
        mFilePath = Environment.getExternalStorageDirectory() + "/SoundRecorder/voice_" + System.currentTimeMillis() + ".m4a";
        mRecorder = new MediaRecorder();
        mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        mRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        mRecorder.setOutputFile(mFilePath);
        mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        mRecorder.setAudioChannels(1);
        try {
            mRecorder.prepare();
            mRecorder.start();
            // Measured on the elapsed-time clock, which wall-clock changes don't affect. Example:
            // a start at 10000 ms and a destroy at 13500 ms store a length of 3500.
            mStartingTime = SystemClock.elapsedRealtime();
        } catch (IOException e) {
            // When prepare fails the recorder is dropped, so onDestroy saves nothing.
            mRecorder.release();
            mRecorder = null;
        }
    }

    @Override
    public void onDestroy() {
        if (mRecorder != null) {
            long length = SystemClock.elapsedRealtime() - mStartingTime;
            try {
                mRecorder.stop();
            } catch (RuntimeException e) {
                // A stop right after the start has no data: it counts as no recording.
                length = 0;
            }
            mRecorder.release();
            mRecorder = null;
            getSharedPreferences("sp_name_audio", Context.MODE_PRIVATE).edit()
                    .putString("audio_path", mFilePath)
                    .putLong("audio_length", length)
                    .apply();
        }
        super.onDestroy();
    }
}
