/*
 * A bottom dialog with take, choose and cancel rows, all sent through one onClick. With no
 * listener set, any row just dismisses. With a listener, take and choose dismiss before calling
 * back, while cancel only calls onCancle.
 */
package com.elnoren.teacher.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.elnoren.teacher.R;

/**
 * Take a photo, choose one, or cancel. Take and choose close the dialog themselves; cancel is left to the host.
 */
public class TakePhotoDialog extends Dialog implements View.OnClickListener {
    Context context;
    private View view;
    private OnDialogListener mListener;

    public TakePhotoDialog(Context context) {
        super(context, R.style.MyDialog);
        this.context = context;
        view = View.inflate(context, R.layout.dialog_take_photo, null);
        setContentView(view);
        getWindow().setGravity(Gravity.BOTTOM);
        // Full width at the bottom edge, with the height set by the content.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Tapping outside or pressing back cancels without reaching onClick, so no listener method
        // is called.
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        view.findViewById(R.id.tv_take_photo).setOnClickListener(this);
        view.findViewById(R.id.tv_choose_photo).setOnClickListener(this);
        view.findViewById(R.id.tv_cancle).setOnClickListener(this);
    }

    public void setListener(OnDialogListener listener) {
        this.mListener = listener;
    }

    @Override
    public void onClick(View v) {
        if (mListener == null) {
            dismiss();
            return;
        }
        switch (v.getId()) {
            case R.id.tv_take_photo:
                // Dismissed before the callback, so anything the listener opens starts with the
                // dialog already closing.
                dismiss();
                mListener.onTakePhone();
                break;
            case R.id.tv_choose_photo:
                dismiss();
                mListener.onChoosePhone();
                break;
            case R.id.tv_cancle:
                // The dialog stays open here unless the listener dismisses it.
                mListener.onCancle();
                break;
        }
    }

    public interface OnDialogListener {
        void onTakePhone();

        void onChoosePhone();

        void onCancle();
    }
}
