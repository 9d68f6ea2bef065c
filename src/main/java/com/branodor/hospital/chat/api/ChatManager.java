/*
 * A process-wide singleton that starts the NetEase IM SDK and the AVChatKit video-call kit, logs
 * accounts in and out, and places outgoing video calls. init must run first: it stores the
 * Application that callOut later passes to AVChatKit. It also calls NIMClient.init, which the
 * other SDK calls here rely on. Login results reach a single ChatManagerLoginCallback, which is
 * read when the SDK answers, so it may be set at any time before then. The account and user name
 * fields are only held here for callers.
 */
package com.branodor.hospital.chat.api;

import android.app.Application;

import com.branodor.hospital.base.utils.LogPlus;
import com.branodor.hospital.chat.nim.AVChatKit;
import com.branodor.hospital.chat.nim.config.AVChatOptions;
import com.branodor.hospital.chat.nim.model.IUserInfoProvider;
import com.branodor.hospital.chat.video.VideoChatService;
import com.miguelbcr.ui.rx_paparazzo2.RxPaparazzo;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;
import com.netease.nimlib.sdk.util.NIMUtil;

/**
 * 管理者类:
 * 1.IM登录
 * 2.初始化资源设置
 */

public class ChatManager {

    private static final String TAG = "ChatManager";

    /**
     * Static and set only by init. Until init runs it is null, and callOut passes that null on.
     */
    private static Application app;
    private static ChatManager chatManager;


    private String yxAccount;

    private String userName;


    private ChatManagerLoginCallback chatManagerCallback;

    public ChatManager setChatManagerLoginCallback(ChatManagerLoginCallback chatManagerCallback) {
        this.chatManagerCallback = chatManagerCallback;
        return this;
    }

    private ChatManager() {
    }

    public static ChatManager getInstance() {
        //单例模式
        synchronized (ChatManager.class) {
            if (chatManager == null) {
                chatManager = new ChatManager();
            }
        }
        return chatManager;
    }

    public String getYxAccount() {
        return yxAccount;
    }

    public String getUserName() {
        return userName;
    }

    public ChatManager setYxAccount(String yxAccount) {
        this.yxAccount = yxAccount;
        return this;
    }

    public ChatManager setUserName(String userName) {
        this.userName = userName;
        return this;
    }

    public void init(Application application) {
        app = application;
        // 注册Rxpaparazzo实体类
        RxPaparazzo.register(app);
        // loginInfo() returns null, so the SDK starts with no stored login and login must be
        // called explicitly.
        NIMClient.init(app, loginInfo(), AppConfig.getSDKOptions(app));
        NIMClient.toggleNotification(true);
        // 在主进程中设置信息提供者
        if (NIMUtil.isMainProcess(app)) {
            //初始化 AVChatKit
            AVChatKit.init(new AVChatOptions());
            AVChatKit.setContext(application);
            // 设置用户相关资料提供者
            AVChatKit.setUserInfoProvider(new IUserInfoProvider() {
                @Override
                public UserInfo getUserInfo(String s) {
                    // Each lookup builds a new UserInfo in which the account doubles as the name
                    // and the avatar is an empty string.
                    return new UserInfo() {
                        @Override
                        public String getAccount() {
                            return s;
                        }

                        // Only the account is known here, so it stands for the name.
                        @Override
                        public String getName() {
                            return s;
                        }

                        @Override
                        public String getAvatar() {
                            return "";
                        }
                    };
                }

                @Override
                public String getUserDisplayName(String account) {
                    return account;
                }
            });
        }
    }


    public void login(final String account, String yxToken) {
        LoginInfo loginInfo = new LoginInfo(account, yxToken);
        final RequestCallback<LoginInfo> loginInfoRequestCallback = new RequestCallback<LoginInfo>() {
            @Override
            public void onSuccess(LoginInfo loginInfo) {

                // 初始化信息保存到AVChatkit
                AVChatKit.setAccount(loginInfo.getAccount());
                if (chatManagerCallback != null) {
                    chatManagerCallback.loginSuccess(loginInfo);
                }
            }

            @Override
            public void onFailed(int code) {
                if (chatManagerCallback != null) {
                    chatManagerCallback.loginFailure(code);
                }
            }

            @Override
            public void onException(Throwable throwable) {

                LogPlus.e(TAG, throwable.getMessage());

                if (chatManagerCallback != null) {
                    // Exceptions are reported through loginFailure with the fixed code -100, so
                    // callers handle them on the same path as failure codes.
                    chatManagerCallback.loginFailure(-100);
                }
            }
        };
        //登录Token login  正式
        NIMClient.getService(AuthService.class)
                .login(loginInfo).setCallback(loginInfoRequestCallback);
    }


    /**
     * 拨打视频通话
     */
    public void callOut(String idcard, String videoName, String videoImg, String msg) {
        // Always places a video call as an internal call. idcard is the account to call and msg is
        // passed through to AVChatKit.
        AVChatKit.outgoingCall(app, idcard, videoName, videoImg, AVChatType.VIDEO.getValue(), VideoChatService.FROM_INTERNAL, msg);
    }


    /**
     * 登出
     */
    public void loginOut() {
        //登出
        NIMClient.getService(AuthService.class).logout();
    }


    /**
     * 如果已经存在用户登录信息，返回LoginInfo，否则返回null即可
     */
    private static LoginInfo loginInfo() {
        return null;
    }


    /**
     * Implemented by the caller of login and set with setChatManagerLoginCallback. At most one
     * instance is held, and each new one replaces the last.
     */
    public interface ChatManagerLoginCallback {
        void loginSuccess(LoginInfo loginInfo);

        void loginFailure(int code);
    }

}
