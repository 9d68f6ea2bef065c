/*
 * Describes a request for callbacks. NetManager fills in the url and request type; params are
 * optional, and toString prints all three for logging.
 */
package com.branodor.hospital.base.net;

import java.util.HashMap;
import java.util.Map;

public class NetRequest {

    private String url;
    private HashMap<String, String> params;
    private NetRequestType requestType;

    public NetRequest setUrl(String url) {
        this.url = url;
        return this;
    }

    public NetRequest setParams(HashMap<String, String> params) {
        this.params = params;
        return this;
    }

    public NetRequest setRequestType(NetRequestType requestType) {
        this.requestType = requestType;
        return this;
    }

    @Override
    public String toString() {
        // One line per param. For example, url "/a" with params {id=1} prints "url:/a", "params:"
        // and "key:id  value:1". Null params print only the first two lines.
        StringBuffer paramsBuffer = new StringBuffer();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                paramsBuffer.append("key:" + entry.getKey() + "  value:" + entry.getValue() + "\n");
            }
        }

        return "url:" + url + "\nparams:\n" + paramsBuffer.toString();
    }
}
