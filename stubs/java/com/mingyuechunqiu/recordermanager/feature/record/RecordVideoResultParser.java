// Stand-in for RecorderManager 0.2.x (com.github.MingYueChunQiu:RecorderManager): reads the recorded video from a result.
package com.mingyuechunqiu.recordermanager.feature.record;

import android.content.ContentResolver;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;

import com.mingyuechunqiu.recordermanager.data.bean.RecordVideoResultInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class RecordVideoResultParser {

    /**
     * The last started recording, copied from its MediaStore entry (or from the data Uri of a camera app that
     * recorded elsewhere) into the requested file; null when nothing was recorded (cancelled), and the empty
     * entry is then deleted.
     */
    public RecordVideoResultInfo parseRecordVideoResult(Intent data) {
        File file = RecordVideoRequest.pendingFile;
        Uri uri = RecordVideoRequest.pendingUri;
        if (file == null) {
            return null;
        }
        RecordVideoRequest.pendingFile = null;
        RecordVideoRequest.pendingUri = null;
        ContentResolver resolver = RecordVideoRequest.context.getContentResolver();
        if (uri != null) {
            copy(resolver, uri, file);
        }
        if (file.length() == 0 && data != null && data.getData() != null) {
            copy(resolver, data.getData(), file);
        }
        if (file.length() == 0) {
            if (uri != null) {
                resolver.delete(uri, null, null);
            }
            return null;
        }
        return new RecordVideoResultInfo(duration(file), file.getAbsolutePath());
    }

    private static void copy(ContentResolver resolver, Uri uri, File file) {
        try (InputStream in = resolver.openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buf = new byte[8192];
            int n;
            while (in != null && (n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
        } catch (IOException | RuntimeException e) {
            // nothing to copy: the file stays absent
        }
        if (file.length() == 0) {
            file.delete();
        }
    }

    private static int duration(File file) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(file.getAbsolutePath());
            String ms = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return ms != null ? Integer.parseInt(ms) : 0;
        } catch (RuntimeException e) {
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (IOException | RuntimeException ignored) {
            }
        }
    }
}
