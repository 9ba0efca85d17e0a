// Stand-in for PictureSelector 2.5.x (com.github.LuckSiege.PictureSelector): one request, made through the system apps.
package com.luck.picture.lib;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * forResult starts, for the caller's request code, ACTION_GET_CONTENT (gallery; several when maxSelectNum &gt; 1)
 * or ACTION_IMAGE_CAPTURE / ACTION_VIDEO_CAPTURE with EXTRA_OUTPUT a new MediaStore entry (camera), whose
 * content obtainMultipleResult copies into a file of the app's external pictures or movies dir (the entry is
 * deleted when it stayed empty). It then builds the LocalMedia: path and realPath the
 * absolute file path, fileName its name, duration for videos; with compress on, an image is also written as JPEG
 * at compressQuality (default 80) under "&lt;cache&gt;/compress/" (compressPath, compressed). imageSpanCount is
 * for the selector's own grid, which the system picker replaces.
 */
public class PictureSelectionModel {

    /** The last forResult request, read by obtainMultipleResult. */
    static PictureSelectionModel pending;

    private final Activity activity;
    private final Context appContext;
    private final int chooseMode;
    private final boolean camera;
    private int maxSelectNum = 9;
    private int compressQuality = 80;
    private boolean compress;
    private int themeStyleId;
    private ImageEngine imageEngine;
    private File cameraFile;
    private Uri cameraUri;

    PictureSelectionModel(Activity activity, int chooseMode, boolean camera) {
        this.activity = activity;
        this.appContext = activity.getApplicationContext();
        this.chooseMode = chooseMode;
        this.camera = camera;
    }

    public PictureSelectionModel themeStyle(int themeStyleId) {
        this.themeStyleId = themeStyleId;
        return this;
    }

    public PictureSelectionModel maxSelectNum(int maxSelectNum) {
        this.maxSelectNum = maxSelectNum;
        return this;
    }

    public PictureSelectionModel compressQuality(int compressQuality) {
        this.compressQuality = compressQuality;
        return this;
    }

    public PictureSelectionModel imageSpanCount(int imageSpanCount) {
        return this;
    }

    public PictureSelectionModel loadImageEngine(ImageEngine imageEngine) {
        this.imageEngine = imageEngine;
        return this;
    }

    public PictureSelectionModel isCompress(boolean isCompress) {
        this.compress = isCompress;
        return this;
    }

    public PictureSelectionModel compress(boolean isCompress) {
        this.compress = isCompress;
        return this;
    }

    private boolean isVideo() {
        return chooseMode == PictureMimeType.ofVideo();
    }

    public void forResult(int requestCode) {
        Intent intent;
        if (camera) {
            File dir = activity.getExternalFilesDir(isVideo() ? Environment.DIRECTORY_MOVIES
                    : Environment.DIRECTORY_PICTURES);
            if (dir == null) {
                dir = activity.getCacheDir();
            }
            dir.mkdirs();
            cameraFile = new File(dir, (isVideo() ? "VID_" : "IMG_") + System.currentTimeMillis()
                    + (isVideo() ? ".mp4" : ".jpg"));
            ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.DISPLAY_NAME, cameraFile.getName());
            values.put(MediaStore.MediaColumns.MIME_TYPE, isVideo() ? "video/mp4" : "image/jpeg");
            cameraUri = activity.getContentResolver().insert(isVideo() ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                    : MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            intent = new Intent(isVideo() ? MediaStore.ACTION_VIDEO_CAPTURE : MediaStore.ACTION_IMAGE_CAPTURE);
            if (cameraUri != null) {
                intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
            }
        } else {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType(isVideo() ? "video/*" : "image/*");
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxSelectNum > 1);
        }
        // The library puts its selection into the result Intent; this stub keeps the request in a
        // static field instead, so obtainMultipleResult only works for the latest forResult made
        // in this process.
        pending = this;
        activity.startActivityForResult(intent, requestCode);
    }

    List<LocalMedia> result(List<Uri> uris, Intent data) {
        List<File> files = new ArrayList<>();
        if (camera) {
            if (cameraUri != null) {
                copy(cameraUri, cameraFile);
            }
            if (cameraFile.length() == 0 && !uris.isEmpty()) {
                copy(uris.get(0), cameraFile);
            }
            Object thumbnail = data != null ? data.getParcelableExtra("data") : null;
            if (cameraFile.length() == 0 && thumbnail instanceof Bitmap) {
                try (OutputStream out = new FileOutputStream(cameraFile)) {
                    ((Bitmap) thumbnail).compress(Bitmap.CompressFormat.JPEG, 100, out);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (cameraFile.length() == 0 && cameraUri != null) {
                appContext.getContentResolver().delete(cameraUri, null, null);
            }
            files.add(cameraFile);
        } else {
            for (Uri uri : uris) {
                // The system picker does not limit how many items are picked, so picks past
                // maxSelectNum are dropped here, where the library's own grid would refuse them.
                if (files.size() >= maxSelectNum) {
                    break;
                }
                if ("file".equals(uri.getScheme())) {
                    files.add(new File(uri.getPath()));
                } else {
                    File dir = new File(appContext.getCacheDir(), "picture");
                    dir.mkdirs();
                    File file = new File(dir, System.currentTimeMillis() + "_" + displayName(uri));
                    copy(uri, file);
                    files.add(file);
                }
            }
        }

        List<LocalMedia> medias = new ArrayList<>();
        for (File file : files) {
            if (!file.isFile() || file.length() == 0) {
                continue;
            }
            LocalMedia media = new LocalMedia();
            media.setPath(file.getAbsolutePath());
            media.setRealPath(file.getAbsolutePath());
            media.setFileName(file.getName());
            if (isVideo()) {
                media.setDuration(duration(file));
            } else if (compress) {
                compress(media, file);
            }
            medias.add(media);
        }
        return medias;
    }

    private String displayName(Uri uri) {
        String name = null;
        try (Cursor cursor = appContext.getContentResolver().query(uri,
                new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                name = cursor.getString(0);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        if (name == null) {
            name = uri.getLastPathSegment() != null ? new File(uri.getLastPathSegment()).getName() : "media";
        }
        if (!name.contains(".")) {
            name += isVideo() ? ".mp4" : ".jpg";
        }
        return name;
    }

    private void copy(Uri uri, File file) {
        try (InputStream in = appContext.getContentResolver().openInputStream(uri);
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

    /**
     * The image is fully decoded and written again as JPEG at compressQuality, so a file with no
     * decodable bitmap keeps compressed false and no compressPath.
     */
    private void compress(LocalMedia media, File file) {
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
        if (bitmap == null) {
            return;
        }
        File dir = new File(appContext.getCacheDir(), "compress");
        dir.mkdirs();
        File out = new File(dir, "CMP_" + System.currentTimeMillis() + "_" + file.getName().replaceAll("\\.[^.]*$", "") + ".jpg");
        try (OutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, compressQuality, stream);
            media.setCompressPath(out.getAbsolutePath());
            media.setCompressed(true);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private static long duration(File file) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(file.getAbsolutePath());
            String ms = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return ms != null ? Long.parseLong(ms) : 0;
        } catch (RuntimeException e) {
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (IOException | RuntimeException ignored) {
            }
        }
    }

    /**
     * A full-screen pager over the medias (compressPath when compressed, else path) from position, each page
     * loaded with the image engine, with an "n/total" counter; a tap on an image closes it.
     */
    public void openExternalPreview(int position, List<LocalMedia> medias) {
        if (medias == null || medias.isEmpty()) {
            return;
        }
        // The library opens its own preview activity; this stub shows a dialog instead, using
        // themeStyleId, when set, as the dialog theme. It offers tap-to-close paging but no zoom.
        Dialog dialog = themeStyleId != 0 ? new Dialog(activity, themeStyleId)
                : new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Context context = dialog.getContext();

        FrameLayout root = new FrameLayout(context);
        root.setBackgroundColor(Color.BLACK);
        ViewPager pager = new ViewPager(context);
        pager.setId(View.generateViewId());
        TextView counter = new TextView(context);
        counter.setTextColor(Color.WHITE);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return medias.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int i) {
                LocalMedia media = medias.get(i);
                String path = media == null ? null
                        : media.isCompressed() && media.getCompressPath() != null ? media.getCompressPath()
                        : media.getPath();
                ImageView imageView = new ImageView(context);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                if (path != null) {
                    if (imageEngine != null) {
                        imageEngine.loadImage(context, path, imageView);
                    } else {
                        imageView.setImageURI(Uri.parse(path));
                    }
                }
                imageView.setOnClickListener(v -> dialog.dismiss());
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int i, Object object) {
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int i) {
                counter.setText((i + 1) + "/" + medias.size());
            }
        });
        int start = Math.max(0, Math.min(position, medias.size() - 1));
        pager.setCurrentItem(start);
        counter.setText((start + 1) + "/" + medias.size());
        root.addView(pager);
        root.addView(counter, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
        dialog.setContentView(root);
        dialog.show();
        Window window = dialog.getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }
}
