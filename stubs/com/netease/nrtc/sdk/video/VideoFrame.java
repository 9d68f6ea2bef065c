/*
 * Stand-in for NetEase NRTC's VideoFrame (served by no registry here); no media runs, so none is
 * made.
 */
package com.netease.nrtc.sdk.video;

public class VideoFrame {
}
