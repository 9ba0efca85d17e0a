/*
 * Shows a recording screen for a given file with a countdown, and it cannot be dismissed by the
 * back key or a touch outside. The constructor wires the sure and cancel buttons and starts the
 * timer. Confirming or timing out reports recordComplete. Cancelling reports cancleRecord only
 * when the file exists. Every path dismisses the dialog.
 */
package com.elnoren.teacher.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elnoren.teacher.R;
import com.elnoren.teacher.utils.Util;

import java.io.File;

import pl.droidsonroids.gif.GifImageView;

public class RecordDialog extends Dialog {

    Context context;
    @BindView(R.id.iv_recording)
    GifImageView ivRecording;
    @BindView(R.id.tv_sure)
    TextView tvSure;
    @BindView(R.id.tv_cancle)
    TextView tvCancle;
    @BindView(R.id.tv_time)
    TextView tvTime;
    private View view;
    private RecordVoiceListener recordListener;
    private CountDownTimer timer;

    public RecordDialog(Context context, File file) {
        super(context, R.style.MyDialog);
        this.context = context;
        this.file = file;
        view = View.inflate(context, R.layout.dialog_record_voice, null);
        setContentView(view);
        ButterKnife.bind(this);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        // Called from the constructor, so the timer is running as soon as the dialog exists, even
        // before show().
        setListener();
    }

    public void setListener() {
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (recordListener != null) {
                    recordListener.recordComplete();
                }
                // Cancelling stops further ticks and keeps onFinish from sending a second
                // recordComplete after the user has already confirmed.
                timer.cancel();
                dismiss();
            }
        });


        tvCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //录音文件存在时通知取消录音
                if (Util.isExist(file) && recordListener != null) {
                    recordListener.cancleRecord();
                }

                timer.cancel();
                dismiss();
            }
        });


        // The total is 60 * 2 * 1000 + 1000 = 121000 ms, with a tick every 1000 ms. onTick shows
        // whole seconds by integer division; for example, 119999 ms remaining shows 119.
        timer = new CountDownTimer(60 * 2 * 1000 + 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                tvTime.setText("倒计时：" + millisUntilFinished / 1000 + "秒");
            }

            @Override
            public void onFinish() {
                if (recordListener != null) {
                    recordListener.recordComplete();
                }

                // The timer has already ended here, so no cancel is needed before dismissing.
                dismiss();

            }
        };
        timer.start();
    }

    /**
     * Must be called for callbacks to arrive. Until then, confirm, cancel and timeout only dismiss.
     */
    public void setlistener(RecordVoiceListener recordListener) {
        this.recordListener = recordListener;
    }

    public interface RecordVoiceListener {

        void recordComplete();

        void cancleRecord();
    }

    /**
     * Declared at the end of the class but set in the constructor; only the cancel handler reads
     * it.
     */
    private File file;
}
