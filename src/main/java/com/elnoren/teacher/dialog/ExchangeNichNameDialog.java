/*
 * Collects a new nickname from a text field and passes it to a listener when the sure button is
 * pressed. An empty entry shows a toast and keeps the dialog open. A non-empty entry is forwarded
 * and the dialog closes.
 */
package com.elnoren.teacher.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elnoren.teacher.R;
import com.elnoren.teacher.utils.Util;

public class ExchangeNichNameDialog extends Dialog {
    Context context;
    @BindView(R.id.tv_sure)
    TextView tvSure;
    @BindView(R.id.et_nickname)
    EditText etNickname;
    private View view;
    private OnChangeNickNameListener mListener;

    public ExchangeNichNameDialog(Context context) {
        super(context, R.style.MyDialog);
        this.context = context;
        view = View.inflate(context, R.layout.dialog_exchange_nickname, null);
        setContentView(view);
        ButterKnife.bind(this);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
    }

    public void setListener(OnChangeNickNameListener listener) {
        this.mListener = listener;
    }

    @OnClick({R.id.tv_sure})
    public void onViewClick(View view) {
        switch (view.getId()) {

            case R.id.tv_sure:
                // Trimming first means input of only spaces counts as empty; for example, "   "
                // triggers the toast.
                String nickName = etNickname.getText().toString().trim();
                if (TextUtils.isEmpty(nickName)) {
                    Util.showToast(context, "请输入您的昵称");
                    // Returning here skips the dismiss call below, so the user can correct the
                    // entry.
                    return;
                }

                if (mListener != null) {
                    mListener.onChangeNickName(nickName);
                }
                break;

        }
        // Reached for any non-empty nickname, whether or not a listener was set.
        dismiss();
    }

    public interface OnChangeNickNameListener {
        void onChangeNickName(String name);
    }
}
