// Stand-in for OkGo 2.x (com.lzy.okgo.request.BaseRequest): runs the call on the shared okhttp3 client and
// delivers the callback on the main looper, always with a non-null Call and Response.
package com.lzy.okgo.request;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public abstract class BaseRequest {

    // transient: the app serialises requests with Gson.
    protected transient String url;

    protected BaseRequest(String url) {
        this.url = url;
    }

    protected abstract Request generateRequest();

    /**
     * Unlike OkGo 2.x, which calls the callback's onBefore first and onAfter last, this stub calls
     * only onSuccess or onError.
     */
    public <T> void execute(final AbsCallback<T> callback) {
        final Call call = OkGo.getInstance().getOkHttpClient().newCall(generateRequest());
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                // OkGo 2.x hands onError a null Response on a network failure, but this stub
                // builds one with code 0 and an empty body.
                Response response = new Response.Builder()
                        .request(call.request())
                        .protocol(Protocol.HTTP_1_1)
                        .code(0)
                        .message(String.valueOf(e.getMessage()))
                        .body(ResponseBody.create(null, ""))
                        .build();
                sendError(callback, call, response, e);
            }

            @Override
            public void onResponse(Call c, final Response response) {
                int code = response.code();
                if (code == 404 || code >= 500) {
                    sendError(callback, call, response, new IllegalStateException("服务器数据异常!"));
                    return;
                }
                final T data;
                try {
                    data = callback.convertSuccess(response);
                } catch (Exception e) {
                    sendError(callback, call, response, e);
                    return;
                }
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onSuccess(data, call, response);
                    }
                });
            }
        });
    }

    private static void sendError(final AbsCallback<?> callback, final Call call, final Response response, final Exception e) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onError(call, response, e);
            }
        });
    }
}
