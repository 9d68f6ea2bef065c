package com.branodor.hospital.base.net;

import java.util.HashMap;

/**
 * Implement this to fill params or set JSON before each request.
 */
public abstract class NetParamsCallback {

    /**
     * 处理请求参数回调
     *
     * @param paramsMap 参数
     * @param container json
     */
    protected abstract void onBuildParams(HashMap<String, String> paramsMap, JsonContainer container);
}
