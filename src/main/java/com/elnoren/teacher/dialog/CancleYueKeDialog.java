/*
 * Asks for a count in a text field for a given room_id and hands it to a registered listener. The
 * cancel button dismisses the dialog. The sure button only forwards the trimmed input and leaves
 * the dialog open, so closing it is left to the caller.
 */
package com.elnoren.teacher.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elnoren.teacher.R;

public class CancleYueKeDialog extends Dialog {

    Context context;
    @BindView(R.id.et_ks)
    EditText etKs;
    @BindView(R.id.tv_cancle)
    TextView tvCancle;
    @BindView(R.id.tv_sure)
    TextView tvSure;
    private String room_id;
    /**
     * Optional; it is set through setListener after construction. While it is null, pressing sure
     * has no visible effect.
     */
    private OnXiaoKeListener listener;
    View view;

    public CancleYueKeDialog(Context context, String room_id) {
        super(context, R.style.MyDialog);
        this.context = context;
        this.room_id = room_id;
        view = View.inflate(context, R.layout.dialog_cancle_yueke, null);
        setContentView(view);
        ButterKnife.bind(this);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
    }

    @OnClick({R.id.tv_cancle, R.id.tv_sure})
    public void onViewClick(View view) {
        switch (view.getId()) {

            case R.id.tv_cancle:
                dismiss();
                break;

            case R.id.tv_sure:
                // Input is trimmed but not checked, so an empty string is passed on; for example,
                // "  " becomes "".
                String ks = etKs.getText().toString().trim();
                if (listener != null) {
                    listener.onJianKe(ks, room_id);
                }
                break;
        }


    }

    public void setListener(OnXiaoKeListener listener) {
        this.listener = listener;
    }

    public interface OnXiaoKeListener {
        void onJianKe(String ks, String room_id);
    }
}
