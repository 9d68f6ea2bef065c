/*
 * Stand-in for the NIM AVChat SDK's AVChatSurfaceViewRenderer (served by no registry here): a
 * plain SurfaceView; no video is drawn on it.
 */
package com.netease.nimlib.sdk.avchat.video;

import android.content.Context;
import android.view.SurfaceView;

import com.netease.nrtc.video.render.IVideoRender;

public class AVChatSurfaceViewRenderer extends SurfaceView implements IVideoRender {

    public AVChatSurfaceViewRenderer(Context context) {
        super(context);
    }
}
