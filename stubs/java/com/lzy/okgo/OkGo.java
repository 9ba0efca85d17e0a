// Stand-in for OkGo 2.x (com.lzy.okgo): entry point; real HTTP through one shared okhttp3 client.
package com.lzy.okgo;

import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class OkGo {

    private static final OkGo INSTANCE = new OkGo();

    private final OkHttpClient okHttpClient = new OkHttpClient.Builder()
            .connectTimeout(60, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .build();

    public static OkGo getInstance() {
        return INSTANCE;
    }

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    public static GetRequest get(String url) {
        return new GetRequest(url);
    }

    // Both forms are needed: Kotlin's post(url) takes this one, post<String>(url) the generic one below.
    public static PostRequest post(String url) {
        return new PostRequest(url);
    }

    public static <T> PostRequest post(CharSequence url) {
        return new PostRequest(url == null ? null : url.toString());
    }
}
