/*
 * Empty MVP view contract for the video chat screen; it declares no methods.
 */
package com.branodor.hospital.chat.video;

import com.branodor.hospital.base.mvp.IMvpView;

public interface VideoChatView extends IMvpView {

}
