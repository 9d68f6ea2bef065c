/*
 * Stand-in for OkGo's body request (com.lzy.net:okgo, served by no registry here): a JSON body
 * when upJson got text, else the params as a form (multipart if asked); the params also go into
 * the url when isSpliceUrl is set.
 */
package com.lzy.okgo.request.base;

import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

@SuppressWarnings("unchecked")
public abstract class BodyRequest<T, R extends BodyRequest> extends Request<T, R> {

    private static final MediaType JSON = MediaType.parse("application/json;charset=utf-8");

    private final String method;
    private boolean isSpliceUrl = false;
    private boolean isMultipart = false;
    private String json;

    protected BodyRequest(String url, String method) {
        super(url);
        this.method = method;
    }

    public R isSpliceUrl(boolean isSpliceUrl) {
        this.isSpliceUrl = isSpliceUrl;
        return (R) this;
    }

    public R isMultipart(boolean isMultipart) {
        this.isMultipart = isMultipart;
        return (R) this;
    }

    /**
     * null leaves the body to the params.
     */
    public R upJson(String json) {
        this.json = json;
        return (R) this;
    }

    @Override
    protected okhttp3.Request.Builder generateRequest() {
        RequestBody body;
        if (json != null) {
            body = RequestBody.create(JSON, json);
        } else if (isMultipart) {
            MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, String> entry : params.entrySet()) {
                multipart.addFormDataPart(entry.getKey(), entry.getValue());
            }
            body = multipart.build();
        } else {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> entry : params.entrySet()) {
                form.add(entry.getKey(), entry.getValue());
            }
            body = form.build();
        }
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder()
                .method(method, new ProgressRequestBody(body));
        return isSpliceUrl ? builder.url(urlWithParams()) : builder.url(url);
    }
}
