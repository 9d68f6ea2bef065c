/*
 * Stand-in for the NIM AVChat SDK's AVChatSessionStats (served by no registry here); no media runs, so none
 * is made.
 */
package com.netease.nimlib.sdk.avchat.model;

public class AVChatSessionStats {
}
