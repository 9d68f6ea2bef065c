/*
 * Stand-in for OkGo's HttpException (com.lzy.net:okgo, served by no registry here): the server
 * answered with a status outside 200-299.
 */
package com.lzy.okgo.exception;

public class HttpException extends RuntimeException {

    public HttpException(okhttp3.Response response) {
        super("HTTP " + response.code() + " " + response.message());
    }
}
