/*
 * Displays a loading message in a dialog that ignores touches outside it. setMessage both updates
 * the text and shows the dialog, so one call is enough to display it.
 */
package com.elnoren.teacher.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.elnoren.teacher.R;

public class LoadingDialog extends Dialog {

    private final TextView tv_message_common_loading;
    Context context;
    private View view;

    public LoadingDialog(Context context) {
        super(context, R.style.loading);
        this.context = context;
        view = View.inflate(context, R.layout.dialog_common_loading, null);
        setContentView(view);
        ButterKnife.bind(this);
        // Only outside touches are disabled; the back key can still cancel the dialog, because
        // setCancelable keeps its default.
        setCanceledOnTouchOutside(false);

        // The message view is found directly on the inflated layout rather than through
        // ButterKnife. It is final, so setMessage can rely on it.
        tv_message_common_loading = view.findViewById(R.id.tv_message_common_loading);



    }


    public void setMessage(String message) {
        tv_message_common_loading.setText(message);
        show();
    }




}
