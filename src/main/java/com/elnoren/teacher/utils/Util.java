/*
 * Stateless static helpers for phone-number checks, date strings, toasts, files, media length, the
 * soft keyboard, URL prefixing, dp conversion and EditText scroll checks.
 */
package com.elnoren.teacher.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.MediaMetadataRetriever;
import android.media.MediaScannerConnection;
import android.text.Layout;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class Util {

    /**
     * A mainland mobile number: 11 digits starting with 1[3-9].
     */
    public static boolean isMobile(String mobile) {
        // Example: "13812345678" matches; "12812345678" (second digit 2) and any 10- or 12-digit
        // string do not; null gives false.
        return mobile != null && mobile.matches("^1[3-9]\\d{9}$");
    }

    public static String getAppVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // An empty string, not null, when the package lookup fails.
            return "";
        }
    }

    /**
     * The date as yyyy-MM-dd.
     */
    public static String formatDate(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date);
    }

    public static void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static boolean isExist(File file) {
        return file != null && file.exists();
    }

    public static String listToString(List<String> list, String separator) {
        return TextUtils.join(separator, list);
    }

    /**
     * Today's date as yyyyMMdd, the folder of uploaded files.
     */
    public static String getNowTime() {
        // Month and day are zero-padded, so the result is eight digits with no separators.
        return new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date());
    }

    public static void scanFile(Context context, String path) {
        MediaScannerConnection.scanFile(context, new String[]{path}, null, null);
    }

    public static void hideSoftInput(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view == null) {
            // With no focused view, the decor view still supplies the window token that
            // hideSoftInputFromWindow needs.
            view = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * The length of an audio file in whole seconds ("0" when it cannot be read).
     */
    public static String getAudioTime(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            if (TextUtils.isEmpty(duration)) {
                return "0";
            }
            // The duration comes in milliseconds and is rounded to the nearest second, for example
            // 2500 gives 3 and 1499 gives 1.
            return String.valueOf(Math.round(Long.parseLong(duration) / 1000f));
        } catch (RuntimeException e) {
            return "0";
        } finally {
            // Release errors are swallowed, so they cannot replace the value already being
            // returned.
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Server paths are relative and get Url.BASE_WORD_URL in front; full and local paths stay as they are.
     */
    public static String checkUrl(String url) {
        // Null and empty come back unchanged, as does any value starting with "http" or "/".
        if (TextUtils.isEmpty(url) || url.startsWith("http") || url.startsWith("/")) {
            return url;
        }
        return Url.BASE_WORD_URL + url;
    }

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 rounds to the nearest pixel for positive values, for example 10 dp at density
        // 2.75 gives 27.5 + 0.5, so 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Whether the text is taller than the box, so the box can scroll.
     */
    public static boolean canVerticalScroll(EditText editText) {
        Layout layout = editText.getLayout();
        if (layout == null) {
            return false;
        }
        int scrollY = editText.getScrollY();
        int scrollRange = layout.getHeight();
        // The visible text height is the view height minus the compound padding, that is padding
        // plus any drawable space above and below.
        int scrollExtent = editText.getHeight() - editText.getCompoundPaddingTop() - editText.getCompoundPaddingBottom();
        int scrollDifference = scrollRange - scrollExtent;
        // The text exactly fits the box, so there is nothing to scroll.
        if (scrollDifference == 0) {
            return false;
        }
        // Example: text 500 high in a 300 box gives a difference of 200, so scrollY 0 returns true
        // (0 < 199). When the text is shorter than the box, the difference is negative and scrollY
        // 0 returns false.
        return scrollY > 0 || scrollY < scrollDifference - 1;
    }

    public static boolean deleteDirectory(String path) {
        File dir = new File(path);
        if (!dir.exists()) {
            return false;
        }
        // listFiles is null for a plain file, so a file path skips the loop and is deleted by the
        // final delete call.
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isDirectory()) {
                    deleteDirectory(file.getPath());
                } else {
                    file.delete();
                }
            }
        }
        // The result reflects only this last delete, which returns false if any child failed to
        // delete and was left inside.
        return dir.delete();
    }
}
