/*
 * Application entry point that sets up the native SDKs and the React Native host. onCreate stores
 * the static instance first. It then installs the crash handler and initialises face detection,
 * analytics, SoLoader, the messaging client built from options(), the call kit and preferences.
 * The push click handler, call options and user-info provider are set only in the main process.
 * The ReactNativeHost lists every package whose native modules and views JavaScript can reach.
 * Other classes reach the host through getInstance(), which returns null until onCreate has run.
 */
package com.dravanex.jishi;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.support.multidex.MultiDex;
import android.text.TextUtils;

import cn.jpush.reactnativejpush.JPushPackage;

import com.baidu.idl.face.platform.FaceSDKManager;
import com.brentvatne.react.ReactVideoPackage;
import com.facebook.react.ReactApplication;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.facebook.react.shell.MainReactPackage;
import com.facebook.soloader.SoLoader;
import com.github.yamill.orientation.OrientationPackage;
import com.huawei.hms.support.common.ActivityMgr;
import com.branodor.hospital.base.app.BaseApp;
import com.branodor.hospital.base.utils.PreferenceUtils;
import com.branodor.hospital.chat.nim.AVChatKit;
import com.branodor.hospital.chat.nim.config.AVChatOptions;
import com.branodor.hospital.chat.nim.model.IUserInfoProvider;
import com.imagepicker.ImagePickerPackage;
import com.dravanex.jishi.utils.Config;
import com.dravanex.jishi.utils.CrashHandler;
import com.dravanex.jishi.wxapi.WxPackage;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.SDKOptions;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.mixpush.MixPushConfig;
import com.netease.nimlib.sdk.mixpush.MixPushMessageHandler;
import com.netease.nimlib.sdk.mixpush.NIMPushClient;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.uinfo.UserInfoProvider;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;
import com.netease.nimlib.sdk.util.NIMUtil;
import com.oblador.vectoricons.VectorIconsPackage;
import com.reactnative.ivpusic.imagepicker.PickerPackage;
import com.rnim.rn.audio.ReactNativeAudioPackage;
import com.theweflex.react.WeChatPackage;
import com.umeng.commonsdk.UMConfigure;
import com.yunpeng.alipay.AlipayPackage;
import com.zmxv.RNSound.RNSoundPackage;

import io.realm.react.RealmReactPackage;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.devio.rn.splashscreen.SplashScreenReactPackage;
import org.lovebing.reactnative.baidumap.BaiduMapPackage;
import org.reactnative.camera.RNCameraPackage;

public class MainApplication extends BaseApp implements ReactApplication {
    /**
     * Vendor push app ids, keys and certificate names, which options() copies into MixPushConfig.
     */
    private static final String hwAppId = "YOUR_HW_APP_ID";
    private static final String hwCertificate = "Z2HWPUSH";
    private static final String miAppID = "YOUR_MI_APP_ID";
    private static final String miAppKey = "YOUR_MI_APP_KEY";
    private static final String miCertificate = "Z2MIPUSH";
    private static final String mzAppId = "YOUR_MZ_APP_ID";
    private static final String mzAppKey = "YOUR_MZ_APP_KEY";
    private static final String mzCertificate = "Z2MZPUSH";
    private static final String oppoAPPID = "YOUR_OPPO_APP_ID";
    private static final String oppoAppKey = "YOUR_OPPO_APP_KEY";
    private static final String oppoAppSercet = "YOUR_OPPO_APP_SECRET";
    private static final String oppoCertificate = "Z2OPPOPUSH";
    private static final String vivoCertificate = "Z2VIVOPUSH";
    /**
     * The account and display name are held in memory only: they start empty in each process and
     * change only through their setters.
     */
    private String yxAccount = "";
    private String yxName = "";
    /**
     * Assigned as the first step of onCreate; getInstance returns null before that.
     */
    public static MainApplication mainApplication;


    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex is installed in attachBaseContext so classes in secondary dex files can load
        // before onCreate and everything it initialises.
        MultiDex.install(this);
    }

    /**
     * Created with the application, before onCreate; React reads the packages and entry module
     * from it when its instance manager is built.
     */
    private final ReactNativeHost mReactNativeHost = new ReactNativeHost(this) {

        @Override
        public boolean getUseDeveloperSupport() {
            // With developer support off, React loads the JavaScript bundle packaged in the app
            // rather than one from a development server.
            return false;
        }

        @Override
        protected List<ReactPackage> getPackages() {
            // Each package listed contributes its native modules and view managers to JavaScript;
            // a module whose package is left out cannot be called from JS. Arrays.asList returns a
            // fixed-size list, so nothing can be appended later.
            return Arrays.asList(
                    new BaiduMapPackage(getApplicationContext()),
                    new MainReactPackage(),
                    new FaceDiscernPackage(),
                    new PickerPackage(),
                    new WeChatPackage(),
                    new VectorIconsPackage(),
                    new ReactNativeAudioPackage(),
                    new RNSoundPackage(),
                    new RNCameraPackage(),
                    new SplashScreenReactPackage(),
                    new MyVideoViewPackage(),
                    new ReactVideoPackage(),
                    new WxPackage(),
                    new RealmReactPackage(),
                    new OrientationPackage(),
                    new AlipayPackage(),
                    new ImagePickerPackage(),
                    new StartVideoPackage(),
                    new PublicAndroidUtilsReactPackage(),
                    //极光
                    new JPushPackage(true, true)
            );
        }

        @Override
        protected String getJSMainModuleName() {
            // Name of the JavaScript entry module the bundle starts from.
            return "index";
        }
    };

    public ReactNativeHost getReactNativeHost() {
        return mReactNativeHost;
    }

    public static MainApplication getInstance() {
        return mainApplication;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before the SDKs start, so code that runs during their initialisation can already use
        // getInstance.
        mainApplication = this;
        CrashHandler.getInstance().init(getApplicationContext());
        // 初始化人脸识别
        FaceSDKManager.getInstance().initialize(this, Config.licenseID, Config.licenseFileName);
        // 初始化友盟
        initYouMeng();
        // SoLoader must be initialised before React Native loads its native libraries; false means
        // no exopackage.
        SoLoader.init(this, /* native exopackage */ false);

        // 初始化网易云信
        NIMClient.init(this, loginInfo(), options());
        AVChatKit.setContext(this);
        // 初始化轻量级数据
        PreferenceUtils.init(this);

        // 以下逻辑只在主进程初始化时执行
        if (NIMUtil.isMainProcess(this)) {
            ActivityMgr.INST.init(this);
            // Both callbacks return false, leaving notification clicks and cleanup to the SDK.
            NIMPushClient.registerMixPushMessageHandler(new MixPushMessageHandler() {
                @Override
                public boolean onNotificationClicked(Context context, Map<String, String> payload) {
                    return false;
                }

                @Override
                public boolean cleanMixPushNotifications(int pushType) {
                    return false;
                }
            });

            // 初始化音视频模块的全局选项设置
            AVChatOptions avChatOptions = new AVChatOptions();
            // 云信sdk会在接听电话和去电话时自动启动和关闭会话页，开发者可以监听会话建立和销毁的事件来做其他事
            avChatOptions.entranceActivity = MainActivity.class;
            // The same icon resource is used here for calls and in options() for message
            // notifications.
            avChatOptions.notificationIconRes = R.drawable.pay_icon;
            AVChatKit.init(avChatOptions);

            // 设置用户信息提供者。
            AVChatKit.setUserInfoProvider(new IUserInfoProvider() {

                // Each account resolves to itself. Only the account is known here, so it stands
                // for the name.
                @Override
                public UserInfo getUserInfo(String account) {
                    // A new anonymous object is built on each call; its avatar is an empty string,
                    // not null.
                    return new UserInfo() {
                        @Override
                        public String getAccount() {
                            return account;
                        }

                        @Override
                        public String getName() {
                            return account;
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

    public void initYouMeng() {
        // Initialises analytics with a fixed app key and channel. The 1 fills the library's
        // device-type argument, and the last argument, the push secret, is empty.
        UMConfigure.init(this, "YOUR_UMENG_APP_KEY", "channel", 1, "");
    }

    public String getYxAccount() {
        return yxAccount;
    }

    public void setYxAccount(String yxAccount) {
        this.yxAccount = yxAccount;
    }

    public String getYxName() {
        return yxName;
    }

    public void setYxName(String yxName) {
        this.yxName = yxName;
    }

    // 如果返回值为 null，则全部使用默认参数。
    private LoginInfo loginInfo() {
        return null;
    }

    /**
     * Builds the options passed to NIMClient.init: notification appearance, storage path,
     * thumbnail preloading, vendor push credentials and a user-info provider. Thumbnails are half
     * the screen width, e.g. 540 pixels on a 1080-pixel-wide display.
     */
    private SDKOptions options() {
        SDKOptions options = new SDKOptions();
        StatusBarNotificationConfig config = new StatusBarNotificationConfig();
        config.notificationEntrance = MainActivity.class;
        config.notificationSmallIconId = R.drawable.pay_icon;
        config.ledARGB = Color.GREEN;
        // The LED blinks 1000 ms on and 1500 ms off, a 2.5 second cycle.
        config.ledOnMs = 1000;
        config.ledOffMs = 1500;
        // Built from this app's package name, so the URI points at res/raw/msg inside this app.
        config.notificationSound = "android.resource://" + getPackageName() + "/raw/msg";
        options.statusBarNotificationConfig = config;

        // 如果第三方 APP 需要缓存清理功能， 清理这个目录下面个人的数据即可
        String rootDir = getAppCacheDir(getApplicationContext()) + "/nim";
        // The SDK stores its data in a nim folder under the directory chosen by getAppCacheDir.
        options.sdkStorageRootPath = rootDir;

        // 配置是否需要预下载附件缩略图
        options.preloadAttach = true;

        // 配置附件缩略图的尺寸大小
        options.thumbnailSize = this.getResources().getDisplayMetrics().widthPixels / 2;
        // Each vendor channel gets its credentials from the constants above; the vivo channel gets
        // only a certificate name.
        MixPushConfig mixPushConfig = new MixPushConfig();
        mixPushConfig.xmAppId = miAppID;
        mixPushConfig.xmAppKey = miAppKey;
        mixPushConfig.xmCertificateName = miCertificate;
        mixPushConfig.hwCertificateName = hwCertificate;
        mixPushConfig.hwAppId = hwAppId;
        mixPushConfig.vivoCertificateName = vivoCertificate;
        mixPushConfig.oppoAppId = oppoAPPID;
        mixPushConfig.oppoAppKey = oppoAppKey;
        mixPushConfig.oppoAppSercet = oppoAppSercet;
        mixPushConfig.oppoCertificateName = oppoCertificate;
        mixPushConfig.mzAppId = mzAppId;
        mixPushConfig.mzAppKey = mzAppKey;
        mixPushConfig.mzCertificateName = mzCertificate;
        options.mixPushConfig = mixPushConfig;
        // Every callback returns null, so the app supplies no user info, notification names or
        // avatars to the SDK.
        options.userInfoProvider = new UserInfoProvider() {
            @Override
            public UserInfo getUserInfo(String s) {
                return null;
            }

            @Override
            public String getDisplayNameForMessageNotifier(String s, String s1, SessionTypeEnum sessionTypeEnum) {
                return null;
            }

            @Override
            public Bitmap getAvatarForMessageNotifier(SessionTypeEnum sessionTypeEnum, String s) {
                return null;
            }
        };
        return options;
    }

    /**
     * Returns the canonical path of the external cache directory. If that directory is missing,
     * its path cannot be resolved or comes back empty, it returns the external storage root
     * followed by a slash.
     */
    static String getAppCacheDir(Context context) {
        String storageRootPath = null;
        try {
            // SD卡应用扩展存储区(APP卸载后，该目录下被清除，用户也可以在设置界面中手动清除)，请根据APP对象存储需要进行配置
            // /mnt/sdcard/Android/data/<application package>/cache
            if (context.getExternalCacheDir() != null) {
                // getCanonicalPath resolves links and can throw IOException, which is printed and
                // leaves the path null.
                storageRootPath = context.getExternalCacheDir().getCanonicalPath();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // (backup plan)
        // SD卡应用公共存储区(APP卸载后，该目录不会被清除，下载安装APP后，缓存数据依然可以被加载。SDK默认使用此目录)，请根据APP对象存储需要进行配置
        // /mnt/sdcard/
        return TextUtils.isEmpty(storageRootPath) ? Environment.getExternalStorageDirectory() + "/" : storageRootPath;
    }

    /**
     * Returns true only if the running-process list holds an entry with this process's pid and a
     * name equal to the package name; with no such entry it returns false.
     */
    private boolean shouldInit() {
        ActivityManager am = ((ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE));
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        String mainProcessName = getPackageName();
        int myPid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : processInfos) {
            if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                return true;
            }
        }
        return false;
    }

    private static StatusBarNotificationConfig loadStatusBarNotificationConfig() {
        StatusBarNotificationConfig config = new StatusBarNotificationConfig();
        // 点击通知需要跳转到的界面
        config.notificationEntrance = MainActivity.class;

        // 通知栏小图标
        config.notificationSmallIconId = R.drawable.pay_icon;

        // 提示灯的颜色值
        config.ledARGB = Color.GREEN;

        // 提示灯等闪烁频率
        config.ledOnMs = 1000;

        // 提示灯灭时间
        config.ledOffMs = 1500;

        config.notificationSound = "android.resource://com.netease.nim.demo/raw/msg";
        return config;
    }
}
