/*
 * Stand-in for NetEase NRTC's VideoFilterParameter (served by no registry here); no media runs, so
 * none is made.
 */
package com.netease.nrtc.sdk.common;

public class VideoFilterParameter {
}
