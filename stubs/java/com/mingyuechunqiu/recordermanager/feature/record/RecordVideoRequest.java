// Stand-in for RecorderManager 0.2.x (com.github.MingYueChunQiu:RecorderManager): starts a recording in the system camera app.
package com.mingyuechunqiu.recordermanager.feature.record;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.mingyuechunqiu.recordermanager.data.bean.RecordVideoRequestOption;

import java.io.File;

/**
 * Starts MediaStore.ACTION_VIDEO_CAPTURE for the caller's request code, within the option's maximum duration,
 * writing to a new MediaStore entry. The caller's onActivityResult hands the result Intent to
 * {@link RecordVideoResultParser}, which copies the video to the option's file path (default:
 * "&lt;cache&gt;/&lt;millis&gt;.mp4").
 */
public class RecordVideoRequest {

    /** The last started recording (its file and MediaStore entry), read by the parser. */
    static File pendingFile;
    static Uri pendingUri;
    static Context context;

    public void startRecordVideo(Activity activity, int requestCode, RecordVideoRequestOption option) {
        String path = option != null && option.getFilePath() != null ? option.getFilePath()
                : new File(activity.getCacheDir(), System.currentTimeMillis() + ".mp4").getAbsolutePath();
        File file = new File(path);
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        if (pendingUri != null) {
            // a recording whose result nobody parsed
            activity.getContentResolver().delete(pendingUri, null, null);
        }
        pendingFile = file;
        context = activity.getApplicationContext();

        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, file.getName());
        values.put(MediaStore.MediaColumns.MIME_TYPE, "video/mp4");
        pendingUri = activity.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);

        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        if (pendingUri != null) {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, pendingUri);
        }
        if (option != null && option.getMaxDuration() > 0) {
            intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, option.getMaxDuration());
        }
        activity.startActivityForResult(intent, requestCode);
    }
}
