/*
 * Builds and sends one HTTP request through OkGo, configured by chained setters on a fresh
 * instance from create(); init must have set up the shared client first. start copies the default
 * params, lets the params callback add params and JSON, and picks the body text. For POST and PUT
 * it also checks a global in-flight map keyed by url, headers and params to refuse a duplicate.
 * The callback built by getJsonCallBack reports to the caller, shows and dismisses a loading
 * dialog tied to the set activity, and marks and clears that map. The lifecycle listener dismisses
 * the dialog and may cancel requests tagged with this instance when an activity is destroyed.
 */
package com.branodor.hospital.base.net;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import com.blankj.utilcode.util.ToastUtils;
import com.branodor.hospital.base.app.BaseApp;
import com.branodor.hospital.base.base.dialog.LoadingDialog;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.cookie.CookieJarImpl;
import com.lzy.okgo.cookie.store.DBCookieStore;
import com.lzy.okgo.exception.HttpException;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.PutRequest;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One instance holds the settings for one request, and the instance itself is the OkGo tag that
 * onActivityDestroyed cancels.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public class NetManager {

    // 请求拼接方式
    private boolean mIsSpliceUrl = false;
    // 是否显示loadingDialog
    private boolean isShowLoading = true;
    // 是否跟随Activity取消请求
    private boolean isNetCacelWithActivity = false;
    // 相同地址是否可以同时请求
    private boolean isSameUrlCanLoad = false;
    // 是否文件上传
    private boolean isMultipart = false;
    // 基础的url
    private String url;
    // 请求方式
    private NetRequestType requestType = NetRequestType.POST;
    // 请求参数
    private HashMap<String, String> defaultParams = new HashMap<>();
    // 请求头
    private HashMap<String, String> header = new HashMap<>();
    // 请求对象类型
    private Class<?> resultClass;
    // 处理参数
    private NetParamsCallback netParamsCallback;
    // Activity
    private Activity mActivity;
    // loading框
    private LoadingDialog loadingDialog;
    // loading框指定文字
    private String loadingMessage;

    // Every call returns a new instance with these defaults: POST, loading shown, no URL splicing,
    // no multipart, duplicates refused, and empty header and param maps.
    public static NetManager create() {
        return new NetManager();
    }

    /**
     * 初始化网络请求
     *
     * @param application application
     */
    public static void init(Application application) {
        // Call this once at app start, before any start(); every request shares this client. Read,
        // write and connect each time out after NetConfig's 10000 ms, i.e. 10 s.
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.addInterceptor(LogInterpoter.getLogInterpoter());
        builder.readTimeout(NetConfig.readTimeout, TimeUnit.MILLISECONDS);
        builder.writeTimeout(NetConfig.writeTimeout, TimeUnit.MILLISECONDS);
        builder.connectTimeout(NetConfig.connectTimeout, TimeUnit.MILLISECONDS);
        // Cookies go through a database-backed store, so cookies a server sets are sent again on
        // later requests.
        builder.cookieJar(new CookieJarImpl(new DBCookieStore(application)));

        HttpHeaders httpHeaders = new HttpHeaders();
        HttpParams params = new HttpParams();

        // With no cache and a retry count of 0, a failed request reaches onError once. The empty
        // common headers and params add nothing to requests.
        OkGo.getInstance().init(application)
                .setOkHttpClient(builder.build())
                .setCacheMode(CacheMode.NO_CACHE)
                .setCacheTime(-1)
                .setRetryCount(0)
                .addCommonHeaders(httpHeaders)
                .addCommonParams(params);
    }

    /**
     * 是否相同地址可以同时请求  默认false
     *
     * @param sameUrlCanLoad sameUrlCanLoad
     * @return NetManager
     */
    public NetManager setSameUrlCanLoad(boolean sameUrlCanLoad) {
        // When false, start() refuses a POST or PUT whose key is marked loading in GlobalNet. GET
        // and DELETE are never checked.
        isSameUrlCanLoad = sameUrlCanLoad;
        return this;
    }

    /**
     * 设置请求跟随activity销毁自动取消  默认false
     *
     * @param netCacelWithActivity netCacelWithActivity
     * @return NetManager
     */
    public NetManager setNetCacelWithActivity(boolean netCacelWithActivity) {
        // This has an effect only together with setActivity, because onActivityDestroyed cancels
        // only when mActivity is set.
        isNetCacelWithActivity = netCacelWithActivity;
        return this;
    }

    /**
     * 设置是否是文件上传  默认false
     *
     * @param multipart isMultipart
     * @return NetManager
     */
    public NetManager setMultipart(boolean multipart) {
        // Only the POST and PUT branches pass this flag on.
        isMultipart = multipart;
        return this;
    }

    /**
     * 设置url是拼接还是 正常  默认false
     *
     * @param spliceUrl spliceUrl
     * @return NetManager
     */
    public NetManager setSpliceUrl(boolean spliceUrl) {
        // Only the POST branch passes this flag on; PUT ignores it.
        mIsSpliceUrl = spliceUrl;
        return this;
    }


    /**
     * 设置loading框文字
     *
     * @param loadingMessage loadingMessage
     * @return NetManager
     */
    public NetManager setLoadingMessage(String loadingMessage) {
        // The text is used only when a dialog is created, which needs isShowLoading and an
        // activity.
        this.loadingMessage = loadingMessage;
        return this;
    }

    /**
     * 设置请求loading框是否展示  默认true
     *
     * @param showLoading showLoading
     * @return NetManager
     */
    public NetManager setShowLoading(boolean showLoading) {
        // Even when true, no dialog is shown unless setActivity was called.
        isShowLoading = showLoading;
        return this;
    }

    /**
     * 设置请求header
     *
     * @param header header
     * @return NetManager
     */
    public NetManager setHeader(HashMap<String, String> header) {
        // The map is kept by reference, so entries added to it before start() are sent. It is also
        // part of the duplicate key.
        this.header = header;
        return this;
    }

    /**
     * 设置默认参数
     *
     * @param defaultParams 默认参数
     * @return NetManager
     */
    public NetManager setDefaultParams(HashMap<String, String> defaultParams) {
        // start() copies this map into a new one, so the params callback adds to the copy and not
        // to this map.
        this.defaultParams = defaultParams;
        return this;
    }

    /**
     * 设置response转换的类
     *
     * @param resultClass 泛型
     * @return NetManager
     */
    public NetManager setResultClass(Class<?> resultClass) {
        // getJsonCallBack passes this class to the JsonCallBack through setCls for converting the
        // response; if none was set, null is passed.
        this.resultClass = resultClass;
        return this;
    }

    /**
     * 设置请求跟activity关联
     *
     * @param mActivity mActivity
     * @return NetManager
     */
    public NetManager setActivity(Activity mActivity) {
        // This registers an app-wide lifecycle listener, which onFinish removes when the request
        // ends, and start() removes when it sends no request.
        this.mActivity = mActivity;
        BaseApp.getInstance().registerActivityLifecycleCallbacks(activityLifecycleCallbacks);
        return this;
    }

    /**
     * 设置参数处理回调
     *
     * @param netParamsCallback 回调
     * @return NetManager
     */
    public NetManager setNetParamsCallback(NetParamsCallback netParamsCallback) {
        // POST and PUT send nothing without this callback. In that case start() unregisters the
        // lifecycle listener and returns.
        this.netParamsCallback = netParamsCallback;
        return this;
    }

    /**
     * 设置请求api地址
     *
     * @param url url
     * @return NetManager
     */
    public NetManager setBaseUrl(String url) {
        // This is the request address and also the start of the duplicate key built by
        // getRequestKey.
        this.url = url;
        return this;
    }

    /**
     * 设置请求方式
     *
     * @param requestType 请求方式 POST GET DELETE PUT 默认POST
     * @return NetManager
     */
    public NetManager setRequestType(NetRequestType requestType) {
        // Only POST and PUT send the JSON body, require a params callback and check for
        // duplicates; GET and DELETE send only headers and params.
        this.requestType = requestType;
        return this;
    }


    /**
     * 开始请求
     *
     * @param callAck 请求结果回调
     * @param <T>     response转换的实体类
     */
    public <T> void start(final NetManagerCallack<T> callAck) {

        /*  ---------------------------------------------    拼接请求头    ---------------------------------------------  */
        HttpHeaders httpHeaders = new HttpHeaders();
        // A null or empty header map adds no headers.
        if (header != null && header.size() > 0) {
            for (Map.Entry<String, String> stringStringEntry : header.entrySet()) {
                httpHeaders.put(stringStringEntry.getKey(), stringStringEntry.getValue());
            }
        }
        /*  ---------------------------------------------    拼接请求头    ---------------------------------------------  */

        /*  ---------------------------------------------    处理参数    ---------------------------------------------  */

        // 请求参数
        HashMap<String, String> params = new HashMap<>();
        if (defaultParams != null && defaultParams.size() > 0) {
            params.putAll(defaultParams);
        }


        // This stays null unless the container ends up with a JSON object or array that is not
        // empty.
        String json = null;

        // 请求一：拼接所有参数为JsonObject
        // 请求二：自定义请求结构Json结构
        JsonContainer jsonContainer = new JsonContainer();
        // The callback may add to params and may set a JSON object, a JSON array or both on the
        // container. Everything below reads the result. Without one, only the default params go.
        if (netParamsCallback != null) {
            netParamsCallback.onBuildParams(params, jsonContainer);
        }


        String jsonObjectStr = "";
        String jsonArrayStr = "";

        // 请求一和二时
        if (jsonContainer.getJsonObject() != null || jsonContainer.getJsonArray() != null) {
            if (jsonContainer.getJsonObject() != null) {
                jsonObjectStr = jsonContainer.getJsonObject().toString();
            }

            if (jsonContainer.getJsonArray() != null) {
                jsonArrayStr = jsonContainer.getJsonArray().toString();
            }

            // The object counts as missing when it prints as {}. In that case a non-empty array's
            // text is used. Otherwise params are merged into the object, e.g. {"a":"1"} with
            // params {b=2} becomes {"a":"1","b":"2"}.
            if (TextUtils.isEmpty(jsonObjectStr) || jsonObjectStr.equals("{}")) {
                if (!TextUtils.isEmpty(jsonArrayStr) && !jsonArrayStr.equals("[]")) {
                    json = jsonContainer.getJsonArray().toString();
                }
            } else {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    try {
                        // A param whose key already exists in the object replaces that value; any
                        // exception from put is ignored.
                        jsonContainer.getJsonObject().put(entry.getKey(), entry.getValue());
                    } catch (Exception ignored) {
                    }
                }

                json = jsonContainer.getJsonObject().toString();
            }

        }

        // 请求三 JsonParams
        if (jsonContainer.getJsonArray() != null) {
            // This runs after the block above, so whenever a non-empty array is set its text
            // replaces json and wins over the object.
            String jsonParams = jsonContainer.getJsonArray().toString();
            if (!TextUtils.isEmpty(jsonParams) && !jsonParams.equals("[]")) {

                // params -> JsonObject
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    try {
                        // If the container has no JSON object, put throws here and the catch
                        // ignores it.
                        jsonContainer.getJsonObject().put(entry.getKey(), entry.getValue());
                    } catch (Exception ignored) {
                    }
                }

                json = jsonContainer.getJsonArray().toString();
            }
        }

        /*  ---------------------------------------------    处理参数    ---------------------------------------------  */

        /*  ---------------------------------------------    请求方式    ---------------------------------------------  */
        if (requestType == NetRequestType.POST) {

            // 若未设置参数回调
            if (netParamsCallback == null) {
                // With no request sent, onFinish never runs, so the listener that setActivity
                // registered has to be removed here.
                BaseApp.getInstance().unregisterActivityLifecycleCallbacks(activityLifecycleCallbacks);
                return;
            }

            PostRequest postRequest = OkGo.post(url).isSpliceUrl(mIsSpliceUrl).params(params);
            postRequest.upJson(json);

            JsonCallBack jsonCallBack = getJsonCallBack(params, callAck, NetRequestType.POST);

            // The key is built after the params callback, so params it added are part of the key.
            String requestKey = getRequestKey(params);
            // Only onStart puts entries into this map, always as true. So a duplicate is seen only
            // once an earlier identical request has started and not yet hit onError or onFinish.
            if (!isSameUrlCanLoad && GlobalNet.getLoadStatusMap().containsKey(requestKey)
                    && GlobalNet.getLoadStatusMap().get(requestKey)) {
                ToastUtils.showShort("不要重复访问，请稍后再试");
                // This refusal sends no request, so the listener is removed here, as on the
                // earlier return.
                BaseApp.getInstance().unregisterActivityLifecycleCallbacks(activityLifecycleCallbacks);
                return;
            }

            // tag(this) is what lets cancelTag(NetManager.this) in the lifecycle listener cancel
            // this request.
            postRequest.isMultipart(isMultipart).tag(this).headers(httpHeaders).execute(jsonCallBack);

        } else if (requestType == NetRequestType.GET) {

            JsonCallBack jsonCallBack = getJsonCallBack(params, callAck, NetRequestType.GET);
            // GET does not use the JSON body, does not check for duplicates and has no tag, so
            // closing an activity never cancels it.
            OkGo.<T>get(url).headers(httpHeaders).params(params).execute(jsonCallBack);

        } else if (requestType == NetRequestType.DELETE) {

            JsonCallBack jsonCallBack = getJsonCallBack(params, callAck, NetRequestType.DELETE);
            // DELETE works like GET: no body, no duplicate check and no tag.
            OkGo.<T>delete(url).headers(httpHeaders).params(params).execute(jsonCallBack);

        } else if (requestType == NetRequestType.PUT) {

            // 若未设置参数回调
            if (netParamsCallback == null) {
                BaseApp.getInstance().unregisterActivityLifecycleCallbacks(activityLifecycleCallbacks);
                return;
            }

            // Unlike POST, splicing is not applied here.
            PutRequest putRequest = OkGo.put(url).params(params);
            putRequest.upJson(json);

            JsonCallBack jsonCallBack = getJsonCallBack(params, callAck, NetRequestType.PUT);

            String requestKey = getRequestKey(params);
            if (!isSameUrlCanLoad && GlobalNet.getLoadStatusMap().containsKey(requestKey)
                    && GlobalNet.getLoadStatusMap().get(requestKey)) {
                ToastUtils.showShort("不要重复访问，请稍后再试");
                BaseApp.getInstance().unregisterActivityLifecycleCallbacks(activityLifecycleCallbacks);
                return;
            }

            putRequest.isMultipart(isMultipart).tag(this).headers(httpHeaders).execute(jsonCallBack);
        }
        /*  ---------------------------------------------    请求方式    ---------------------------------------------  */

    }

    /**
     * 返回解析类
     *
     * @param paramsMap         paramsMap
     * @param netManagerCallack netManagerCallack
     * @param <T>               Bean
     * @param requestType       requestType
     * @return JsonCallBack
     */
    private <T> JsonCallBack getJsonCallBack(final HashMap<String, String> paramsMap,
                                             final NetManagerCallack<T> netManagerCallack,
                                             final NetRequestType requestType) {
        // OkGo calls onStart first, then onSuccess or onError, then onFinish. If the caller's
        // callback is null, each method returns early, so no dialog appears and the in-flight map
        // is never updated.
        JsonCallBack<T> tJsonCallBack = new JsonCallBack<T>() {
            @Override
            public void onSuccess(Response<T> response) {

                // The url comes from the OkHttp request that was actually sent, so it includes any
                // query string.
                Request request = response.getRawResponse().request();

                NetRequest netRequest = new NetRequest();
                netRequest.setUrl(request.url().toString()).setRequestType(requestType);

                if (netManagerCallack == null) {
                    return;
                }

                // && binds tighter than ||. The result is therefore dropped only when an activity
                // was set and is finishing.
                if (mActivity != null && !mActivity.isFinishing() || mActivity == null) {
                    netManagerCallack.onSuccess(netRequest, response.body());
                }
            }

            @Override
            public void onStart(com.lzy.okgo.request.base.Request<T, ? extends com.lzy.okgo.request.base.Request> request) {
                super.onStart(request);
                if (netManagerCallack == null) {
                    return;
                }

                NetRequest netRequest = new NetRequest();
                netRequest.setUrl(request.getUrl()).setRequestType(requestType);
                netManagerCallack.onStart(netRequest);

                // 是否显示loading动画
                if (isShowLoading && mActivity != null) {
                    // A new dialog is created for each onStart and stored in the field that
                    // onFinish and the lifecycle listener dismiss.
                    loadingDialog = new LoadingDialog(mActivity);
                    if (loadingMessage != null) {
                        loadingDialog.setMessage(loadingMessage);
                    }
                    loadingDialog.show();
                }

                // This marks the request as in flight. onError and onFinish both remove the mark,
                // so it clears whether the request fails or succeeds.
                GlobalNet.getLoadStatusMap().put(getRequestKey(paramsMap), true);
            }

            @Override
            public void onError(Response<T> response) {
                super.onError(response);
                if (netManagerCallack == null) {
                    return;
                }

                String errMsg = "";
                String code = "";
                Throwable throwable = response.getException();
                if (throwable != null) {
                    throwable.printStackTrace();
                }
                // Unknown host and connect failures share one message. An HttpException reports
                // the status, e.g. "服务器响应码:500". Only DataEmptyException sets a code, "204"; every
                // other case passes an empty code.
                if (throwable instanceof UnknownHostException || throwable instanceof ConnectException) {
                    errMsg = "网络连接失败，请连接网络";
                } else if (throwable instanceof SocketTimeoutException) {
                    errMsg = "网络请求超时";
                } else if (throwable instanceof HttpException) {
                    errMsg = "服务器响应码:" + response.code();
                } else if (throwable instanceof DataEmptyException) {
                    errMsg = throwable.getMessage();
                    code = "204";
                } else {
                    errMsg = throwable.getMessage();
                }
                // onFinish still runs after this, so the caller gets onComplete after onFailure.
                netManagerCallack.onFailure(errMsg, code);

                GlobalNet.getLoadStatusMap().remove(getRequestKey(paramsMap));
            }

            @Override
            public void onFinish() {
                super.onFinish();
                if (netManagerCallack == null) {
                    return;
                }

                netManagerCallack.onComplete();

                // 注销生命周期监听
                if (activityLifecycleCallbacks != null) {
                    BaseApp.getInstance().unregisterActivityLifecycleCallbacks(activityLifecycleCallbacks);
                }

                // The dialog exists only if isShowLoading was true at onStart, so changing the
                // flag in between can leave a dialog showing.
                if (isShowLoading) {
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                }

                GlobalNet.getLoadStatusMap().remove(getRequestKey(paramsMap));
            }
        };
        // An unchecked cast; the class is read when the callback is built, not when the request
        // starts.
        tJsonCallBack.setCls((Class<T>) resultClass);
        return tJsonCallBack;
    }


    /**
     * HashMap转化为json
     *
     * @param paramsMap 参数
     * @return 结构json
     */
    private String mapToJson(HashMap<String, String> paramsMap) {
        // Returns an empty string when there is no params callback. Otherwise it returns the
        // params as a JSON object, e.g. {id=1} becomes {"id":"1"}; a put that fails is logged and
        // skipped.
        String params = "";
        if (netParamsCallback != null) {
            JSONObject json = new JSONObject();

            for (Map.Entry<String, String> entry : paramsMap.entrySet()) {
                try {
                    json.put(entry.getKey(), entry.getValue());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            params = json.toString();
        }
        return params;
    }

    // Example: url "/a", header {} and params {id=1} give "/a{}{id=1}". Two requests differing
    // only in a header value get different keys.
    private String getRequestKey(HashMap<String, String> paramsMap) {
        return url + header.toString() + paramsMap.toString();
    }

    // 在activity销毁时结束弹窗
    Application.ActivityLifecycleCallbacks activityLifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

        }

        @Override
        public void onActivityStarted(Activity activity) {

        }

        @Override
        public void onActivityResumed(Activity activity) {

        }

        @Override
        public void onActivityPaused(Activity activity) {

        }

        @Override
        public void onActivityStopped(Activity activity) {

        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            // This runs for any activity destroyed while the listener is registered, not only
            // mActivity, and dismisses the dialog.
            if (isShowLoading) {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }

            // The match is by class simple name, so destroying any instance of the same activity
            // class cancels this instance's requests. Only the tagged POST and PUT requests are
            // affected.
            if (mActivity != null && mActivity.getClass().getSimpleName().equals(activity.getClass().getSimpleName()) && isNetCacelWithActivity) {
                OkGo.getInstance().cancelTag(NetManager.this);
            }
        }
    };

}
