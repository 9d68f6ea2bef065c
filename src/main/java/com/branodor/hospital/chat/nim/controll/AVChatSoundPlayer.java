/*
 * One shared player whose synchronized play and stop keep at most one sound held at a time: play
 * always stops the current sound before starting a new one. RING takes the default ringtone; any
 * other type gets a ToneGenerator on the voice-call stream at full volume.
 */
package com.branodor.hospital.chat.nim.controll;

import android.media.AudioManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.media.ToneGenerator;

import com.branodor.hospital.chat.nim.AVChatKit;

/**
 * The call's sounds, from what the platform has: the phone's ringtone for an incoming call, the
 * ringback tone while an outgoing call connects. Playing one stops the other.
 */
public class AVChatSoundPlayer {

    public enum RingerTypeEnum {
        CONNECTING,
        RING,
    }

    private static final AVChatSoundPlayer instance = new AVChatSoundPlayer();

    private Ringtone ringtone;
    private ToneGenerator toneGenerator;

    public static AVChatSoundPlayer instance() {
        return instance;
    }

    public synchronized void play(RingerTypeEnum type) {
        // Ends the previous sound and releases its generator before a new one is made.
        stop();
        if (type == RingerTypeEnum.RING) {
            ringtone = RingtoneManager.getRingtone(AVChatKit.getContext(),
                    RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE));
            // The ringtone lookup can yield null, in which case nothing plays.
            if (ringtone != null) {
                ringtone.play();
            }
        } else {
            toneGenerator = new ToneGenerator(AudioManager.STREAM_VOICE_CALL, ToneGenerator.MAX_VOLUME);
            toneGenerator.startTone(ToneGenerator.TONE_SUP_RINGTONE);
        }
    }

    public synchronized void stop() {
        if (ringtone != null) {
            ringtone.stop();
            ringtone = null;
        }
        if (toneGenerator != null) {
            toneGenerator.stopTone();
            // Frees the generator; nulling the fields lets stop run again with nothing to do.
            toneGenerator.release();
            toneGenerator = null;
        }
    }
}
