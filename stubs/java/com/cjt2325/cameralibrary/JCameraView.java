// Stand-in for JCameraView 1.1.x (com.cjt2325:cameralibrary): a camera view that records through the system camera app.
package com.cjt2325.cameralibrary;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cjt2325.cameralibrary.listener.ClickListener;
import com.cjt2325.cameralibrary.listener.JCameraListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Long press (or tap) on the record button starts the system camera (MediaStore.ACTION_VIDEO_CAPTURE) writing to
 * a new MediaStore entry; the recording is copied to a new "video_&lt;millis&gt;.mp4" in the save path and handed to
 * {@link JCameraListener#recordSuccess} with its first frame (nothing when cancelled). The left button calls the
 * left click listener.
 */
public class JCameraView extends FrameLayout {

    private static final String FRAGMENT_TAG = "jcameraview_record";

    private final TextView tipView;
    private String saveVideoPath;
    private int mediaQuality;
    private JCameraListener jCameraListener;
    private ClickListener leftClickListener;

    public JCameraView(Context context) {
        this(context, null);
    }

    public JCameraView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public JCameraView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(Color.BLACK);

        tipView = new TextView(context);
        tipView.setTextColor(Color.WHITE);
        addView(tipView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM));

        Button recordButton = new Button(context);
        recordButton.setText("录制");
        recordButton.setOnLongClickListener(v -> {
            startRecord();
            return true;
        });
        recordButton.setOnClickListener(v -> startRecord());
        addView(recordButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        Button leftButton = new Button(context);
        leftButton.setText("返回");
        leftButton.setOnClickListener(v -> {
            if (leftClickListener != null) {
                leftClickListener.onClick();
            }
        });
        addView(leftButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.START | Gravity.BOTTOM));
    }

    public void setSaveVideoPath(String saveVideoPath) {
        this.saveVideoPath = saveVideoPath;
    }

    /** 0x101 photo only, 0x102 video only, 0x103 both; this stand-in records video whatever the value. */
    public void setFeatures(int features) {
    }

    /** The bit rate; the system camera only knows low (below 1 600 000) or high quality. */
    public void setMediaQuality(int mediaQuality) {
        this.mediaQuality = mediaQuality;
    }

    public void setTip(String tip) {
        tipView.setText(tip);
    }

    public void setJCameraLisenter(JCameraListener jCameraListener) {
        this.jCameraListener = jCameraListener;
    }

    public void setLeftClickListener(ClickListener clickListener) {
        this.leftClickListener = clickListener;
    }

    /** The system camera app holds the camera only while it records, so there is nothing to release here. */
    public void onPause() {
    }

    public void onResume() {
    }

    private void startRecord() {
        Activity activity = findActivity(getContext());
        if (activity == null) {
            return;
        }
        File dir = saveVideoPath != null ? new File(saveVideoPath) : activity.getCacheDir();
        dir.mkdirs();
        File file = new File(dir, "video_" + System.currentTimeMillis() + ".mp4");

        FragmentManager fm = activity.getFragmentManager();
        RecordFragment fragment = (RecordFragment) fm.findFragmentByTag(FRAGMENT_TAG);
        if (fragment == null) {
            fragment = new RecordFragment();
            fm.beginTransaction().add(fragment, FRAGMENT_TAG).commitNow();
        }
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, file.getName());
        values.put(MediaStore.MediaColumns.MIME_TYPE, "video/mp4");
        fragment.cameraView = this;
        fragment.file = file;
        fragment.uri = activity.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        if (fragment.uri != null) {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, fragment.uri);
        }
        intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, mediaQuality >= 1600000 ? 1 : 0);
        fragment.startActivityForResult(intent, 1);
    }

    /** Copies the recording from its MediaStore entry (or the camera app's data Uri) into the file. */
    void onRecorded(File file, Uri uri, Intent data) {
        ContentResolver resolver = getContext().getContentResolver();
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
        } else if (jCameraListener != null) {
            jCameraListener.recordSuccess(file.getAbsolutePath(), firstFrame(file));
        }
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

    private Bitmap firstFrame(File file) {
        Bitmap frame = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(file.getAbsolutePath());
            frame = retriever.getFrameAtTime();
        } catch (RuntimeException e) {
            e.printStackTrace();
        } finally {
            try {
                retriever.release();
            } catch (IOException | RuntimeException ignored) {
            }
        }
        // A file the retriever cannot read still gets a (blank) frame of the view's size.
        return frame != null ? frame
                : Bitmap.createBitmap(Math.max(getWidth(), 1), Math.max(getHeight(), 1), Bitmap.Config.ARGB_8888);
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /** Headless fragment that receives the camera app's result for the view. */
    public static class RecordFragment extends Fragment {
        JCameraView cameraView;
        File file;
        Uri uri;

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            if (resultCode == Activity.RESULT_OK && cameraView != null && file != null) {
                cameraView.onRecorded(file, uri, data);
            } else if (uri != null) {
                getActivity().getContentResolver().delete(uri, null, null);
            }
        }
    }
}
