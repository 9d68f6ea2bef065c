/*
 * Stand-in for OkGo's request base (com.lzy.net:okgo, served by no registry here): url, tag,
 * headers and params, and execute(), which sends the request through OkGo's OkHttpClient.
 */
package com.lzy.okgo.request.base;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.exception.HttpException;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.Response;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;

/**
 * Collects url, tag, headers and params, seeding headers and params from OkGo's common ones when
 * built, and execute() turns them into an OkHttp call through the subclass's generateRequest and
 * queues it on OkGo's client. A call that fails to connect is cloned and queued again until it has
 * been resent the retry count of times (a count of 2 gives three tries), or not at all once
 * cancelled.
 */
@SuppressWarnings("unchecked")
public abstract class Request<T, R extends Request> {

    protected final String url;
    protected Object tag;
    protected final HttpHeaders headers = new HttpHeaders();
    protected final LinkedHashMap<String, String> params = new LinkedHashMap<>();

    protected Request(String url) {
        this.url = url;
        params.putAll(OkGo.getInstance().getCommonParams().urlParamsMap);
        headers.headersMap.putAll(OkGo.getInstance().getCommonHeaders().headersMap);
    }

    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    public R headers(HttpHeaders headers) {
        this.headers.headersMap.putAll(headers.headersMap);
        return (R) this;
    }

    public R params(Map<String, String> params) {
        this.params.putAll(params);
        return (R) this;
    }

    public String getUrl() {
        return url;
    }

    /**
     * The url with the params as its query.
     */
    protected HttpUrl urlWithParams() {
        HttpUrl.Builder builder = HttpUrl.get(url).newBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            builder.addQueryParameter(entry.getKey(), entry.getValue());
        }
        return builder.build();
    }

    protected abstract okhttp3.Request.Builder generateRequest();

    /**
     * onStart runs on the main thread before the call is queued. A response of status 200-299 is
     * converted on OkHttp's thread; then onSuccess, or onError with what went wrong (an
     * HttpException for any other status), and onFinish run on the main thread.
     */
    public void execute(final AbsCallback<T> callback) {
        final OkGo okGo = OkGo.getInstance();
        okGo.getDelivery().post(new Runnable() {
            @Override
            public void run() {
                callback.onStart(Request.this);
                okhttp3.Request.Builder builder = generateRequest().tag(tag);
                for (Map.Entry<String, String> entry : headers.headersMap.entrySet()) {
                    builder.header(entry.getKey(), entry.getValue());
                }
                okGo.getOkHttpClient().newCall(builder.build()).enqueue(new Callback() {
                    private int retries = 0;

                    @Override
                    public void onFailure(Call call, IOException e) {
                        if (!call.isCanceled() && retries++ < okGo.getRetryCount()) {
                            call.clone().enqueue(this);
                        } else {
                            deliver(Response.<T>error(e, null));
                        }
                    }

                    @Override
                    public void onResponse(Call call, okhttp3.Response response) {
                        try {
                            if (!response.isSuccessful()) {
                                deliver(Response.<T>error(new HttpException(response), response));
                            } else {
                                deliver(Response.success(callback.convertResponse(response), response));
                            }
                        } catch (Throwable t) {
                            deliver(Response.<T>error(t, response));
                        } finally {
                            response.close();
                        }
                    }

                    private void deliver(final Response<T> result) {
                        okGo.getDelivery().post(new Runnable() {
                            @Override
                            public void run() {
                                if (result.getException() == null) {
                                    callback.onSuccess(result);
                                } else {
                                    callback.onError(result);
                                }
                                callback.onFinish();
                            }
                        });
                    }
                });
            }
        });
    }
}
