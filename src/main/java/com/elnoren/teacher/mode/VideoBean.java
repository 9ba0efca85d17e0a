/*
 * Pairs a Bitmap with a video URL string in one Serializable holder.
 */
package com.elnoren.teacher.mode;

import android.graphics.Bitmap;

import java.io.Serializable;

public class VideoBean implements Serializable {

    public Bitmap bitmap;
    public String video_url;
}
