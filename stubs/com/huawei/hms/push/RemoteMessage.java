/*
 * Stand-in for Huawei HMS push's RemoteMessage (served by no registry here): a pushed message.
 */
package com.huawei.hms.push;

public class RemoteMessage {
}
