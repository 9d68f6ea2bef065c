/*
 * Stand-in for OkGo's HttpParams (com.lzy.net:okgo, served by no registry here): params sent with
 * every request.
 */
package com.lzy.okgo.model;

import java.util.LinkedHashMap;

public class HttpParams {

    public final LinkedHashMap<String, String> urlParamsMap = new LinkedHashMap<>();
}
