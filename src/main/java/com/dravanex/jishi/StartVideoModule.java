/*
 * Bridges JavaScript to NetEase NIM login and logout, Jzvd playback release, a pseudo-fullscreen
 * dialog and a device brand check, all exposed as @ReactMethods under the name "StartVideoModule".
 * A successful login records the account in AVChatKit and MainApplication and registers the
 * kick-out observer. The dialog field dlg is shared: showJp creates or reuses it on the UI thread,
 * and hideJp and hideJp2 dismiss it after a short delay, so a hide before any show does nothing.
 */
package com.dravanex.jishi;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.view.Window;
import android.widget.Toast;

import cn.jzvd.Jzvd;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.JSApplicationIllegalArgumentException;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.UiThreadUtil;
import com.branodor.hospital.chat.nim.AVChatKit;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.auth.LoginInfo;

public class StartVideoModule extends ReactContextBaseJavaModule {
    /**
     * Created by showJp for the current activity and reused by later show and hide calls while
     * that activity stays current.
     */
    AlertDialog dlg;

    /**
     * One observer for every login, so a login again after a logout adds no second toast.
     */
    private final Observer<StatusCode> kickOutObserver = new Observer<StatusCode>() {
        @Override
        public void onEvent(StatusCode code) {
            if (code == StatusCode.KICKOUT) {
                Toast.makeText(getReactApplicationContext(),"云信帐号被踢出!",Toast.LENGTH_SHORT).show();
            }
        }
    };

    public StartVideoModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    /**
     * Logs into NIM with account and token. back gets "成功" or "失败" from the request callback, or
     * "失败" if building or sending the request throws.
     */
    @ReactMethod
    public void startVideo(String account,String yxtoken, final Callback back){
        try {
            LoginInfo info = new LoginInfo(account, yxtoken);

            RequestCallback callback =
                    new RequestCallback<LoginInfo>() {
                        @Override
                        public void onSuccess(LoginInfo param) {
                            back.invoke("成功");
                            // Both stores use the account NIM confirms in the callback, not the
                            // account argument.
                            AVChatKit.setAccount(param.getAccount());
                            MainApplication.mainApplication.setYxAccount(param.getAccount());
                            // true means register, not unregister; registering the same observer
                            // again keeps one.
                            NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(
                                    kickOutObserver, true);
                        }

                        @Override
                        public void onFailed(int code) {
                            back.invoke("失败");
                        }

                        @Override
                        public void onException(Throwable exception) {
                            back.invoke("失败");
                        }
                    };
            // login returns at once, and the outcome reaches back later through callback.
            NIMClient.getService(AuthService.class).login(info).setCallback(callback);
        }catch(Exception e){
            back.invoke("失败");
        }

    }

    @ReactMethod
    public void dologin(){
        // Ends the NIM session; the kick-out observer stays registered, so the next successful
        // login reuses it.
        NIMClient.getService(AuthService.class).logout();
    }

    @ReactMethod
    public void setYxName(String yxName){
        // The name is only stored on MainApplication; nothing is sent to NIM here.
        MainApplication.mainApplication.setYxName(yxName);
    }

    @ReactMethod
    public void stopPlay(){
        // Jzvd.releaseAllVideos touches player views, so it is posted to the UI thread instead of
        // running on the bridge thread.
        UiThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Jzvd.releaseAllVideos();
            }
        });
    }

    @ReactMethod
    public void startJS(){
        try {
            Activity ct = getCurrentActivity();
            // With no current activity the call does nothing and raises no error.
            if(ct!=null){
                // The class is looked up by name at run time, so a missing class surfaces as
                // ClassNotFoundException in the catch below.
                Class toActivity = Class.forName("com.dravanex.jishi.TestMyView");

                Intent testIntent = new Intent(ct, toActivity);
                ct.startActivity(testIntent);
            }
        } catch (Exception e) {
            // Any failure, from the class lookup or from startActivity, is rethrown to JS with the
            // original message appended.
            throw new JSApplicationIllegalArgumentException(
                    "不能打开Activity : " + e.getMessage());
        }
    }

//    伪全屏弹窗显示
    @ReactMethod
    public void showJp() {
        // The dialog's window is built and shown on the UI thread, not the bridge thread.
        UiThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A dialog of an earlier, since recreated or destroyed activity is not reused.
                Activity activity = getCurrentActivity();
                if(dlg==null || dlg.getOwnerActivity()!=activity){
                    dlg = new AlertDialog.Builder(activity).create();
                    dlg.setOwnerActivity(activity);
                }
                // show comes before setContentView so the custom layout replaces the one
                // AlertDialog installs when first shown; the transparent background leaves only
                // the layout's own drawing visible.
                dlg.show();
                Window window = dlg.getWindow();
                window.setContentView(R.layout.dialog_mydilog);
                window.setBackgroundDrawableResource(R.color.transparency);//设置背景透明
            }
        });
    }

    //   伪全屏弹窗消失
    @ReactMethod
    public void hideJp() {
        // Posts the dismiss 2 ms later on the calling thread's Looper; dlg is read when the
        // Runnable runs, and if showJp never ran nothing happens.
        new Handler().postDelayed(new Runnable()
        {
            public void run() {
                if(dlg!=null){
                    dlg.dismiss();
                }
            }
        }, 2);
    }

    @ReactMethod
    public void hideJp2() {
        // Same as hideJp, but waits 100 ms before dismissing.
        new Handler().postDelayed(new Runnable()
        {
            public void run() {
                if(dlg!=null){
                    dlg.dismiss();
                }
            }
        }, 100);
    }

    //    判断是否是OPPO手机
    @ReactMethod
    public void isOppO(Callback back) {
        // A case-sensitive substring test in which a match in either Build field is enough, so a
        // brand reported as "oppo" yields false.
        if (Build.BRAND.contains("OPPO") || Build.MODEL.contains("OPPO")) {
            back.invoke(true);
        } else {
            back.invoke(false);
        }
    }

    @Override
    public String getName() {
        return "StartVideoModule";
    }
}
