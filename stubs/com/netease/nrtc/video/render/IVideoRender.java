/*
 * Stand-in for NetEase NRTC's IVideoRender (served by no registry here): what video is drawn on.
 */
package com.netease.nrtc.video.render;

public interface IVideoRender {
}
