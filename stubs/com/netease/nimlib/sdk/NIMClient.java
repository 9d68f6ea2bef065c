/*
 * Stand-in for NetEase's NIM SDK (com.netease.nimlib.sdk), which no registry serves and whose
 * server cannot be had: an in-memory IM server on this machine. Login takes any non-empty account
 * and token, fails with code 302 otherwise, and with an exception when the device has no network;
 * online-status observers hear every status change; messages are sent only while logged in.
 */
package com.netease.nimlib.sdk;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class NIMClient {

    /** The code a login with an empty account or token fails with. */
    public static final int CODE_LOGIN_REFUSED = 302;
    /** The code a message sent while logged out fails with. */
    public static final int CODE_NOT_LOGGED_IN = 403;

    private static Context context;
    private static StatusCode status = StatusCode.UNLOGIN;
    private static final List<Observer<StatusCode>> statusObservers = new ArrayList<>();

    public static void init(Context context, LoginInfo loginInfo, SDKOptions options) {
        NIMClient.context = context.getApplicationContext();
        if (loginInfo != null) {
            AUTH.login(loginInfo);
        }
    }

    /**
     * Whether new messages show status-bar notifications. The in-memory server brings no
     * messages in, so there is nothing to show either way.
     */
    public static void toggleNotification(boolean on) {
    }

    public static StatusCode getStatus() {
        return status;
    }

    @SuppressWarnings("unchecked")
    public static <T> T getService(Class<T> service) {
        if (service == AuthService.class) return (T) AUTH;
        if (service == AuthServiceObserver.class) return (T) AUTH_OBSERVER;
        if (service == MsgService.class) return (T) MSG;
        throw new IllegalArgumentException("no such service: " + service);
    }

    /**
     * Server side: the server ends this account's session because it logged in elsewhere. The
     * AVChat peer calls it.
     */
    public static void kickOut() {
        setStatus(StatusCode.KICKOUT);
    }

    /**
     * Runs on the main thread, after the current call returns.
     */
    public static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    private static void setStatus(final StatusCode code) {
        status = code;
        post(new Runnable() {
            @Override
            public void run() {
                for (Observer<StatusCode> observer : new ArrayList<>(statusObservers)) {
                    observer.onEvent(code);
                }
            }
        });
    }

    private static boolean isNetworkConnected() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager.getActiveNetworkInfo();
        return network != null && network.isConnected();
    }

    private static final AuthService AUTH = new AuthService() {
        @Override
        public InvocationFuture<LoginInfo> login(LoginInfo info) {
            if (!isNetworkConnected()) {
                return InvocationFuture.exception(new IOException("network unavailable"));
            }
            if (TextUtils.isEmpty(info.getAccount()) || TextUtils.isEmpty(info.getToken())) {
                return InvocationFuture.failed(CODE_LOGIN_REFUSED);
            }
            setStatus(StatusCode.LOGINING);
            setStatus(StatusCode.LOGINED);
            return InvocationFuture.success(info);
        }

        @Override
        public void logout() {
            setStatus(StatusCode.UNLOGIN);
        }
    };

    private static final AuthServiceObserver AUTH_OBSERVER = new AuthServiceObserver() {
        @Override
        public void observeOnlineStatus(Observer<StatusCode> observer, boolean register) {
            statusObservers.remove(observer);
            if (register) statusObservers.add(observer);
        }
    };

    private static final MsgService MSG = new MsgService() {
        @Override
        public InvocationFuture<Void> sendMessage(IMMessage message, boolean resend) {
            return status == StatusCode.LOGINED ? InvocationFuture.<Void>success(null)
                    : InvocationFuture.<Void>failed(CODE_NOT_LOGGED_IN);
        }
    };
}
