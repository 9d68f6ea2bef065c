/*
 * Builds the options passed to the NetEase IM SDK at start-up. The SDK handles status-bar
 * notifications itself: messages fold into one notification, notifications still show during
 * do-not-disturb under the SDK's time rules, a green LED blinks, and a launcher badge counts
 * unread messages. Files go under the path from AppPath.getAVCache(). The user-info provider and
 * the notifier customization field both return null from every hook.
 */
package com.branodor.hospital.chat.api;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.branodor.hospital.chat.utils.AppPath;
import com.netease.nimlib.sdk.NotificationFoldStyle;
import com.netease.nimlib.sdk.SDKOptions;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.netease.nimlib.sdk.msg.MessageNotifierCustomization;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.uinfo.UserInfoProvider;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

public class AppConfig {

    /**
     * All three hooks return null. getSDKOptions does not attach this object to the options it
     * builds.
     */
    public static MessageNotifierCustomization messageNotifierCustomization = new MessageNotifierCustomization() {
        @Override
        public String makeNotifyContent(String s, IMMessage imMessage) {
            return null;
        }

        @Override
        public String makeTicker(String s, IMMessage imMessage) {
            return null;
        }

        @Override
        public String makeRevokeMsgTip(String s, IMMessage imMessage) {
            return null;
        }
    };

    /**
     * 设置云信sdk初始化需要的config参数
     */
    public static SDKOptions getSDKOptions(Context context) {
        SDKOptions options = new SDKOptions();

        // 如果将新消息通知提醒托管给SDK完成，需要添加以下配置。
        StatusBarNotificationConfig config = new StatusBarNotificationConfig();
        // 是否多条折叠
        config.notificationFolded = true;

        // Used together with notificationFolded = true above, so all messages collapse into one
        // notification.
        config.notificationFoldStyle = NotificationFoldStyle.ALL;
        config.downTimeEnableNotification = true;// 免打扰模式打开通知，根据下时间段规定来执行

        config.ledARGB = Color.GREEN;
        // The LED stays on for 1000 ms and off for 1500 ms, so one blink cycle lasts 2.5 seconds.
        config.ledOnMs = 1000;
        config.ledOffMs = 1500;

        config.showBadge = true;//桌面图标未读消息角标
        options.statusBarNotificationConfig = config;

        // 配置保存图片，文件，log， 音频，视频等目录
        options.sdkStorageRootPath = AppPath.getAVCache();

        // 配置用户信息提供者
        options.userInfoProvider = new UserInfoProvider() {
            @Override
            public UserInfo getUserInfo(String account) {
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
        // Each call builds a new SDKOptions and notification config.
        return options;
    }


}
