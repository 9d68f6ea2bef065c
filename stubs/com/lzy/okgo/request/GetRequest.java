/*
 * Stand-in for OkGo's GetRequest (com.lzy.net:okgo, served by no registry here): the params go
 * into the url's query.
 */
package com.lzy.okgo.request;

import com.lzy.okgo.request.base.Request;

public class GetRequest<T> extends Request<T, GetRequest<T>> {

    public GetRequest(String url) {
        super(url);
    }

    @Override
    protected okhttp3.Request.Builder generateRequest() {
        return new okhttp3.Request.Builder().url(urlWithParams()).get();
    }
}
