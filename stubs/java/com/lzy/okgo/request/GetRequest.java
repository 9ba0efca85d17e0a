// Stand-in for OkGo 2.x (com.lzy.okgo.request.GetRequest): plain GET, e.g. for downloads with FileCallback.
package com.lzy.okgo.request;

import okhttp3.Request;

public class GetRequest extends BaseRequest {

    private transient Object tag;

    public GetRequest(String url) {
        super(url);
    }

    public GetRequest tag(Object tag) {
        this.tag = tag;
        return this;
    }

    @Override
    protected Request generateRequest() {
        return new Request.Builder().url(url).tag(tag).get().build();
    }
}
