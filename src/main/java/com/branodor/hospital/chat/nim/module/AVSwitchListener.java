/*
 * Receives audio/video switch events and the peer's agreement to go to video.
 */
package com.branodor.hospital.chat.nim.module;

public interface AVSwitchListener {
    void onAudioToVideo();
    void onVideoToAudio();

    void onReceiveAudioToVideoAgree();
}
