/*
 * Starts recording low-quality camera video with camcorder audio as soon as its surface is
 * created, showing the preview on that surface, and stops and frees camera and recorder when the
 * surface is destroyed or stop is called. Each surface creation picks a new timestamped file in
 * the cache directory, which getmRecordFile then returns even when recording never started.
 */
package com.elnoren.teacher.widget;

import android.content.Context;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.File;
import java.io.IOException;

/**
 * Camera preview that records a video into the cache dir while its surface exists; stop() ends
 * the recording and getmRecordFile() gives the file.
 */
public class MovieRecorderView extends SurfaceView implements SurfaceHolder.Callback {

    private Camera mCamera;
    private MediaRecorder mMediaRecorder;
    private File mRecordFile;

    public MovieRecorderView(Context context) {
        this(context, null);
    }

    public MovieRecorderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MovieRecorderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        getHolder().addCallback(this);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        mRecordFile = new File(getContext().getCacheDir(), "movie_" + System.currentTimeMillis() + ".mp4");
        try {
            mCamera = Camera.open();
            // Unlocking must come before setCamera so MediaRecorder can use the device.
            // Camera.open returns null when there is no back camera, so this call then throws
            // NullPointerException, which the catch below handles.
            mCamera.unlock();
            mMediaRecorder = new MediaRecorder();
            mMediaRecorder.setCamera(mCamera);
            mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
            mMediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            // The profile is applied after both sources are set, as MediaRecorder requires, and
            // fixes format, encoders and frame size.
            mMediaRecorder.setProfile(CamcorderProfile.get(CamcorderProfile.QUALITY_LOW));
            mMediaRecorder.setOutputFile(mRecordFile.getAbsolutePath());
            mMediaRecorder.setPreviewDisplay(holder.getSurface());
            mMediaRecorder.prepare();
            mMediaRecorder.start();
        } catch (IOException | RuntimeException e) {
            // No camera (or it is busy): nothing is recorded.
            release();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        stop();
    }

    public void stop() {
        if (mMediaRecorder != null) {
            try {
                mMediaRecorder.stop();
            } catch (RuntimeException e) {
                // Stopped before any frame was written.
            }
        }
        // Runs whether or not stop succeeded; release nulls both fields, so a second stop, as from
        // surfaceDestroyed after a manual stop, does nothing.
        release();
    }

    private void release() {
        if (mMediaRecorder != null) {
            mMediaRecorder.release();
            mMediaRecorder = null;
        }
        if (mCamera != null) {
            mCamera.release();
            mCamera = null;
        }
    }

    public File getmRecordFile() {
        return mRecordFile;
    }
}
