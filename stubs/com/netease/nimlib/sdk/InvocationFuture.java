/*
 * Stand-in for the NIM SDK's InvocationFuture (served by no registry here): the outcome of a
 * request, handed to the callback on the main thread.
 */
package com.netease.nimlib.sdk;

/**
 * Unlike the NIM SDK, where InvocationFuture is an interface, this class holds a fixed outcome
 * that setCallback posts to the main thread.
 */
public class InvocationFuture<T> {

    private final T result;
    private final int code;
    private final Throwable exception;

    private InvocationFuture(T result, int code, Throwable exception) {
        this.result = result;
        this.code = code;
        this.exception = exception;
    }

    static <T> InvocationFuture<T> success(T result) {
        return new InvocationFuture<>(result, 200, null);
    }

    static <T> InvocationFuture<T> failed(int code) {
        return new InvocationFuture<>(null, code, null);
    }

    static <T> InvocationFuture<T> exception(Throwable exception) {
        return new InvocationFuture<>(null, 0, exception);
    }

    public void setCallback(final RequestCallback<T> callback) {
        if (callback == null) return;
        NIMClient.post(new Runnable() {
            @Override
            public void run() {
                if (exception != null) {
                    callback.onException(exception);
                } else if (code != 200) {
                    callback.onFailed(code);
                } else {
                    callback.onSuccess(result);
                }
            }
        });
    }
}
