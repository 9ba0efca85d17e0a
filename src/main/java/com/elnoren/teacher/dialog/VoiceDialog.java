/*
 * Dialog shown during recording that inflates dialog_voice in the MyDialog style and stays open
 * when the user touches outside it.
 */
package com.elnoren.teacher.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.elnoren.teacher.R;

/**
 * Shown while the teacher holds the record button.
 */
public class VoiceDialog extends Dialog {

    public VoiceDialog(Context context) {
        super(context, R.style.MyDialog);
        setContentView(View.inflate(context, R.layout.dialog_voice, null));
        setCanceledOnTouchOutside(false);
    }
}
