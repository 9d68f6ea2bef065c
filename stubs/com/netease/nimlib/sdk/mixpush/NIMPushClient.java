/*
 * Stand-in for the NIM SDK's NIMPushClient (served by no registry here). The phone makers' push
 * services that would call the handler are not here, so it is only kept.
 */
package com.netease.nimlib.sdk.mixpush;

public class NIMPushClient {

    private static MixPushMessageHandler handler;

    public static void registerMixPushMessageHandler(MixPushMessageHandler handler) {
        NIMPushClient.handler = handler;
    }
}
