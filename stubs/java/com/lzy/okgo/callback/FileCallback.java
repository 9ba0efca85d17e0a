// Stand-in for OkGo 2.x (com.lzy.okgo.callback.FileCallback): saves the response body to
// <external storage>/download/<destFileName>, reporting downloadProgress on the main looper.
package com.lzy.okgo.callback;

import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.List;

import okhttp3.Response;
import okhttp3.ResponseBody;

public abstract class FileCallback extends AbsCallback<File> {

    private final String destFileDir;
    private final String destFileName;

    public FileCallback(String destFileName) {
        this.destFileDir = Environment.getExternalStorageDirectory().getPath() + File.separator + "download" + File.separator;
        this.destFileName = destFileName;
    }

    @Override
    public File convertSuccess(Response response) throws Exception {
        String fileName = destFileName;
        // Without a destination name, this takes only the last path segment of the URL; the
        // library first tries the response's Content-Disposition header.
        if (fileName == null || fileName.isEmpty()) {
            List<String> segments = response.request().url().pathSegments();
            fileName = segments.isEmpty() ? "" : segments.get(segments.size() - 1);
            if (fileName.isEmpty()) {
                fileName = "nofilename";
            }
        }
        File dir = new File(destFileDir);
        dir.mkdirs();
        File file = new File(dir, fileName);
        ResponseBody body = response.body();
        final long total = body.contentLength();
        long sum = 0;
        long lastSum = 0;
        long lastTime = System.nanoTime() / 1000000;
        long start = lastTime;
        byte[] buf = new byte[8192];
        try (InputStream in = body.byteStream(); FileOutputStream out = new FileOutputStream(file)) {
            int len;
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
                sum += len;
                long now = System.nanoTime() / 1000000;
                if (now - lastTime >= 200) {
                    postProgress(sum, total, (sum - lastSum) * 1000 / (now - lastTime));
                    lastTime = now;
                    lastSum = sum;
                }
            }
            out.flush();
        }
        long elapsed = Math.max(1, System.nanoTime() / 1000000 - start);
        postProgress(sum, total, sum * 1000 / elapsed);
        response.close();
        return file;
    }

    private void postProgress(final long current, final long total, final long speed) {
        final float progress = total > 0 ? current * 1.0f / total : 0f;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                downloadProgress(current, total, progress, speed);
            }
        });
    }
}
