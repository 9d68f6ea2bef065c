/*
 * Presenter for the video call screen, adding nothing to BasePresenter.
 */
package com.branodor.hospital.chat.video;

import com.branodor.hospital.base.base.other.BasePresenter;

public class VideoChatPresenter extends BasePresenter<VideoChatView> {
}
