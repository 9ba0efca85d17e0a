/*
 * Image helpers for decode options, downscaling a bitmap to a maximum side, and writing a bitmap
 * to a new JPEG file.
 */
package com.elnoren.teacher.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapUtil {

    public static BitmapFactory.Options getBitmapOption(int inSampleSize) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // BitmapFactory decodes at 1/inSampleSize of each side, for example 4 gives a quarter of
        // the width and height.
        options.inSampleSize = inSampleSize;
        return options;
    }

    /**
     * Scales the bitmap down so its longer side is at most maxSize pixels.
     */
    public static Bitmap compressBitmap(Bitmap bitmap, int maxSize) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int longer = Math.max(width, height);
        if (longer <= maxSize) {
            return bitmap;
        }
        // Example: 4000x3000 with maxSize 1000 gives scale 0.25 and 1000x750. When no scaling is
        // needed, the same bitmap object is returned.
        float scale = (float) maxSize / longer;
        // Math.max keeps a very thin side at 1 pixel, for example 10000x1 scaled to 100 would
        // otherwise round to 0.
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(width * scale)), Math.max(1, Math.round(height * scale)), true);
    }

    /**
     * Writes the bitmap as a JPEG into dirPath (created if missing) and returns the file.
     */
    public static File bitmapTofile(Bitmap bitmap, String dirPath) throws IOException {
        File dir = new File(dirPath);
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dirPath);
        }
        File file = new File(dir, System.currentTimeMillis() + ".jpg");
        FileOutputStream out = new FileOutputStream(file);
        try {
            // JPEG quality 80; the file name comes from the current time in milliseconds.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            out.flush();
        } finally {
            // Closed in finally, so the stream is released even when compress or flush throws.
            out.close();
        }
        return file;
    }
}
