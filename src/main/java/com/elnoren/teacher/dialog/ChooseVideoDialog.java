/*
 * Offers choose, record and cancel options. Each click goes to onViewClick, which notifies the
 * listener for the first two options and then dismisses the dialog for all three.
 */
package com.elnoren.teacher.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elnoren.teacher.R;

public class ChooseVideoDialog extends Dialog {
    Context context;
    private View view;
    /**
     * May stay null; in that case choosing or recording just closes the dialog.
     */
    private OnVideoListener mListener;

    public ChooseVideoDialog(Context context) {
        super(context, R.style.MyDialog);
        this.context = context;
        view = View.inflate(context, R.layout.dialog_choose_video, null);
        setContentView(view);
        ButterKnife.bind(this);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
    }


    public void setListener(OnVideoListener listener) {
        this.mListener = listener;
    }

    @OnClick({R.id.tv_choose_video, R.id.tv_record_video, R.id.tv_cancle})
    public void onViewClick(View view) {
        switch (view.getId()) {

            case R.id.tv_choose_video:
                if (mListener != null) {
                    mListener.onChooseVideo();

                }
                break;

            case R.id.tv_record_video:
                if (mListener != null) {
                    mListener.onRecordVideo();
                }
                break;

        }
        // Runs after the switch for every click id, including cancel, which has no case of its
        // own.
        dismiss();
    }


    public interface OnVideoListener {

        void onChooseVideo();

        void onRecordVideo();

    }
}
