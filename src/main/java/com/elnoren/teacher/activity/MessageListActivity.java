/*
 * Shows the teacher's messages. initData sets up the list with an empty MessageListAdapter, opens
 * the loading dialog and calls getMessageList. That method posts the signed teacher_id to
 * MESSAGE_LIST and hands the parsed data to the adapter. Both callbacks close the dialog that
 * initData opened.
 */
package com.elnoren.teacher.activity;

import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elnoren.teacher.R;
import com.elnoren.teacher.adapter.MessageListAdapter;
import com.elnoren.teacher.mode.MessageListResponse;
import com.elnoren.teacher.utils.SignUtil;
import com.elnoren.teacher.utils.Url;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 我的消息
 */
public class MessageListActivity extends BaseActivity {

    private TextView tvTitle;
    private RecyclerView rv;
    private MessageListAdapter messageListAdapter;

    @Override
    protected int setContent() {
        return R.layout.activity_message_list;
    }

    @Override
    protected void initData() {
        tvTitle = findViewById(R.id.tv_title);
        rv = findViewById(R.id.rv);
        tvTitle.setText("我的消息");
        messageListAdapter = new MessageListAdapter(this);
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(messageListAdapter);

        loadingDialog.show();
        getMessageList();
    }

    @Override
    protected void setListener() {
    }

    /**
     * Does not show the loading dialog itself but always dismisses it, so a caller that wants the
     * spinner must show it first.
     */
    public void getMessageList() {
        Map<String, String> param = new HashMap<>();
        param.put("teacher_id", teacherId);
        // The sign covers the map as it stands, so it is added last.
        param.put("sign", SignUtil.sign(param, this));
        OkGo.<String>post(Url.MESSAGE_LIST).params(param).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                loadingDialog.dismiss();
                MessageListResponse messageListResponse = new Gson().fromJson(s, MessageListResponse.class);
                // Status 1 with non-null data fills the list; any other result keeps the current
                // rows and toasts the server's msg.
                if (messageListResponse.status == 1 && messageListResponse.data != null) {
                    messageListAdapter.setData(messageListResponse.data);
                } else {
                    showToast(messageListResponse.msg);
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // A failure only closes the dialog; no message is shown and the list is untouched.
                super.onError(call, response, e);
                loadingDialog.dismiss();
            }
        });
    }
}
