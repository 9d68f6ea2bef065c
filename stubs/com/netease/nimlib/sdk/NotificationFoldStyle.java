/*
 * Stand-in for the NIM SDK's NotificationFoldStyle (served by no registry here).
 */
package com.netease.nimlib.sdk;

public enum NotificationFoldStyle {
    /** Every session's messages share one folded notification. */
    ALL,
}
