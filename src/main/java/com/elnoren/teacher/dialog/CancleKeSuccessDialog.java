/*
 * Shows a closable confirmation dialog that reports two counts passed in as strings, one used and
 * one left. The constructor inflates the layout, binds the views and fills in the text. The close
 * icon, a touch outside or the back key dismisses it.
 */
package com.elnoren.teacher.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elnoren.teacher.R;

public class CancleKeSuccessDialog extends Dialog {

    Context context;
    private View view;
    @BindView(R.id.tv_xiao_ks)
    TextView tvXiaoKs;
    @BindView(R.id.tv_shengyu_ks)
    TextView tvShengyuKs;
    private String keshi_use;
    private String keshi_left;

    public CancleKeSuccessDialog(Context context, String keshi_use, String keshi_left) {
        super(context, R.style.MyDialog);
        this.context = context;
        this.keshi_use = keshi_use;
        this.keshi_left = keshi_left;
        view = View.inflate(context, R.layout.dialog_cancle_kesucess, null);
        setContentView(view);
        // Binding must come after setContentView, because the views are looked up in the window's
        // decor view. initData then relies on the bound TextViews being non-null.
        ButterKnife.bind(this);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        initData();
    }

    private void initData() {
        // The counts are inserted as given, so a null argument shows as the text null.
        tvXiaoKs.setText("已成功消掉（" + keshi_use + "）课时");
        tvShengyuKs.setText("还剩余（" + keshi_left + "）课时");
    }


    @OnClick({R.id.iv_close})
    public void onViewClick(View view) {
        switch (view.getId()) {

            case R.id.iv_close:
                dismiss();
                break;
        }
    }
}
