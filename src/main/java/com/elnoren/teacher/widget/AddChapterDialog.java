/*
 * Dialog with one text field that creates a chapter under the course passed in: Sure checks the
 * trimmed title, then posts teacher id, course id, title and a signature to the add-chapter
 * endpoint, and on a status of 1 notifies listeners through the event bus and closes. Any other
 * status shows the server's message and leaves the dialog open so the title can be edited; Cancel,
 * Back and a touch outside just dismiss it.
 */
package com.elnoren.teacher.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.elnoren.teacher.R;
import com.elnoren.teacher.mode.BaseMode;
import com.elnoren.teacher.mode.MessageEvent;
import com.elnoren.teacher.utils.EventBusUtil;
import com.elnoren.teacher.utils.SignUtil;
import com.elnoren.teacher.utils.Url;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import es.dmoral.prefs.Prefs;
import okhttp3.Call;
import okhttp3.Response;

/**
 * Adds a chapter to the given course; on success posts MessageEvent(1) so the course list
 * reloads.
 */
public class AddChapterDialog extends Dialog {
    Context context;
    private String courseId;
    private EditText etChapterTitle;
    private TextView tvCancle;
    private TextView tvSure;
    private View view;

    public AddChapterDialog(Context context, String courseId) {
        super(context, R.style.MyDialog);
        this.context = context;
        this.courseId = courseId;
        // Inflated with a null parent, so the layout root's own size attributes are dropped and
        // the dialog style decides the window size.
        view = View.inflate(context, R.layout.dialog_add_chapter, null);
        setContentView(view);
        etChapterTitle = view.findViewById(R.id.et_chapter_title);
        tvCancle = view.findViewById(R.id.tv_cancle);
        tvSure = view.findViewById(R.id.tv_sure);
        tvCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addChapter();
            }
        });
        setCanceledOnTouchOutside(true);
        setCancelable(true);
    }

    private void addChapter() {
        String title = etChapterTitle.getText().toString().trim();
        // A title of only spaces trims to empty and is refused with a toast, with no request sent.
        if (TextUtils.isEmpty(title)) {
            Toast.makeText(context, "请输入章名称", Toast.LENGTH_SHORT).show();
            return;
        }
        Map<String, String> param = new HashMap<>();
        param.put("teacher_id", Prefs.with(context).read("teacherId"));
        param.put("course_id", courseId);
        param.put("title", title);
        // The signature is computed from the map as it stands, holding the three fields above, so
        // any new parameter must be put before this line to be covered.
        param.put("sign", SignUtil.sign(param, context));
        OkGo.<String>post(Url.TEACHER_ADD_CHAPTER).params(param).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                BaseMode baseMode = new Gson().fromJson(s, BaseMode.class);
                if (baseMode.status == 1) {
                    Toast.makeText(context, "添加成功", Toast.LENGTH_SHORT).show();
                    EventBusUtil.getInstance().post(new MessageEvent(1));//刷新课程列表
                    dismiss();
                } else {
                    Toast.makeText(context, baseMode.msg, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
