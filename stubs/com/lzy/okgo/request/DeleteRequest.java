/*
 * Stand-in for OkGo's DeleteRequest (com.lzy.net:okgo, served by no registry here): the params go
 * into the url's query.
 */
package com.lzy.okgo.request;

import com.lzy.okgo.request.base.Request;

public class DeleteRequest<T> extends Request<T, DeleteRequest<T>> {

    public DeleteRequest(String url) {
        super(url);
    }

    @Override
    protected okhttp3.Request.Builder generateRequest() {
        return new okhttp3.Request.Builder().url(urlWithParams()).delete();
    }
}
