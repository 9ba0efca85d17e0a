// Stand-in for AndroidFilePicker 0.x-x (me.rosuh:AndroidFilePicker): the picker's settings, starting it for a result.
package me.rosuh.filepicker.config;

import android.app.Activity;
import android.content.Intent;

import java.util.Collections;

import me.rosuh.filepicker.FilePickerActivity;

public class FilePickerConfig {

    public static final String STORAGE_CUSTOM_ROOT_PATH = "STORAGE_CUSTOM_ROOT_PATH";

    private final Activity activity;
    private String storageName;
    private String storageType;
    private String customRootPath;

    FilePickerConfig(Activity activity) {
        this.activity = activity;
    }

    /** Single choice is the only mode of this stand-in. */
    public FilePickerConfig enableSingleChoice() {
        return this;
    }

    public FilePickerConfig storageType(String storageName, String storageType) {
        this.storageName = storageName;
        this.storageType = storageType;
        return this;
    }

    public FilePickerConfig setCustomRootPath(String customRootPath) {
        this.customRootPath = customRootPath;
        return this;
    }

    /** Starts {@link FilePickerActivity} (declared by the app's manifest) over the root path. */
    public void forResult(int requestCode) {
        FilePickerManager.saveData(Collections.emptyList());
        Intent intent = new Intent(activity, FilePickerActivity.class);
        intent.putExtra(FilePickerActivity.EXTRA_STORAGE_NAME, storageName);
        if (STORAGE_CUSTOM_ROOT_PATH.equals(storageType)) {
            intent.putExtra(FilePickerActivity.EXTRA_ROOT_PATH, customRootPath);
        }
        activity.startActivityForResult(intent, requestCode);
    }
}
