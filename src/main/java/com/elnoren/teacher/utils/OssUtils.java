/*
 * Uploads one local file in two chained POST requests. It fetches a security token from OSS_TOKEN
 * with a signed teacher_id, then posts the token and the file to OSS_UPLOAD plus the object key.
 * The single instance holds the application context and one listener, so the listener set last
 * receives the results of every upload, including uploads already in flight. Each outcome the code
 * handles ends in upLoadSucess or upLoadFail, carrying the key the caller passed.
 */
package com.elnoren.teacher.utils;

import android.content.Context;

import com.elnoren.teacher.mode.BaseMode;
import com.elnoren.teacher.mode.OssTokenData;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import es.dmoral.prefs.Prefs;
import okhttp3.Call;
import okhttp3.Response;

/**
 * Uploads a file to the object storage: first a token from OSS_TOKEN, then the file under its
 * key. The listener hears the key on the main thread.
 */
public class OssUtils {
    /**
     * Created by the first getInstance call; the contexts passed to later calls are ignored.
     */
    private static OssUtils instance;
    private Context context;
    /**
     * One field shared by all uploads; when it is null, results are dropped without notice.
     */
    private UploadListener uploadListener;

    private OssUtils(Context context) {
        // Keeps the application context, so the long-lived singleton does not hold on to the
        // calling activity.
        this.context = context.getApplicationContext();
    }

    public static OssUtils getInstance(Context context) {
        if (instance == null) {
            instance = new OssUtils(context);
        }
        return instance;
    }

    public void setUploadListener(UploadListener uploadListener) {
        this.uploadListener = uploadListener;
    }

    /**
     * objectKey is passed through unchanged to the upload URL and to the listener callbacks.
     */
    public void upload(final String objectKey, String localPath) {
        final File file = localPath == null ? null : new File(localPath);
        // A null path, a missing file or a directory fails at once on the calling thread, before
        // any request is made.
        if (file == null || !file.isFile()) {
            fail(objectKey);
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("teacher_id", Prefs.with(context).read("teacherId"));
        // The signature covers only teacher_id, the one parameter of this request.
        params.put("sign", SignUtil.sign(params, context));
        OkGo.post(Url.OSS_TOKEN).params(params).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                OssTokenData tokenData = new Gson().fromJson(s, OssTokenData.class);
                // Each link down to data.info is checked, so a partial or error response reports
                // failure instead of throwing a NullPointerException.
                if (tokenData == null || tokenData.status != 1 || tokenData.data == null || tokenData.data.info == null) {
                    fail(objectKey);
                    return;
                }
                // The token request must succeed first, because the upload cannot be made without
                // its SecurityToken.
                uploadFile(objectKey, file, tokenData.data.info.SecurityToken);
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                fail(objectKey);
            }
        });
    }

    private void uploadFile(final String objectKey, File file, String token) {
        // The key is appended raw, for example "img/a.jpg" gives OSS_UPLOAD + "img/a.jpg". The
        // token and file go as parameters, and this request carries no sign.
        OkGo.post(Url.OSS_UPLOAD + objectKey)
                .params("token", token)
                .params("file", file)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        BaseMode baseMode = new Gson().fromJson(s, BaseMode.class);
                        // Only status 1 counts as success; a null parse result or any other status
                        // reports failure.
                        if (baseMode != null && baseMode.status == 1) {
                            if (uploadListener != null) {
                                uploadListener.upLoadSucess(objectKey);
                            }
                        } else {
                            fail(objectKey);
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        fail(objectKey);
                    }
                });
    }

    /**
     * Reports failure with the same key, so a caller running several uploads can tell which one
     * failed.
     */
    private void fail(String objectKey) {
        if (uploadListener != null) {
            uploadListener.upLoadFail(objectKey);
        }
    }

    public interface UploadListener {
        void upLoadSucess(String fileName);

        void upLoadFail(String fileName);
    }
}
