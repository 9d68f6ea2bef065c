/*
 * A LinearLayout that inflates view_video_view and keeps the JzvdStd player found in it. setUrl
 * loads a URL into that player and sets landscape orientation for fullscreen and portrait for
 * normal view.
 */
package com.dravanex.jishi;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

public class MyVideView extends LinearLayout {

    JzvdStd jzVideoPlayer;

    public MyVideView(Context context) {
        super(context);
        LayoutInflater.from(getContext()).inflate(R.layout.view_video_view, this);
        jzVideoPlayer = (JzvdStd) this.findViewById(R.id.my_video_view);
    }

    public void setUrl(String url) {
        // Skips everything when the layout has no my_video_view. The orientation fields are static
        // on Jzvd, so they apply to every player in the process.
        if (jzVideoPlayer != null) {
            jzVideoPlayer.setUp(url, "", 0);
            Jzvd.FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
            Jzvd.NORMAL_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        }
    }
}
