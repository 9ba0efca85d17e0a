// Stand-in for AndroidFilePicker 0.x-x (me.rosuh:AndroidFilePicker): the entry point and the chosen files.
package me.rosuh.filepicker.config;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class FilePickerManager {

    private static final List<String> DATA = new ArrayList<>();

    public static FilePickerConfig from(Activity activity) {
        return new FilePickerConfig(activity);
    }

    /** The absolute paths chosen in the last picker, empty when it was cancelled. */
    public static List<String> obtainData() {
        return new ArrayList<>(DATA);
    }

    public static void saveData(List<String> paths) {
        DATA.clear();
        DATA.addAll(paths);
    }
}
