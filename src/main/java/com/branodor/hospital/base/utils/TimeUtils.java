package com.branodor.hospital.base.utils;

import com.branodor.hospital.base.widget.IncomingView;

public class TimeUtils {

    /**
     * Seconds as "mm:ss" or "hh:mm:ss"; the one conversion is IncomingView.secToTime.
     */
    public static String secToTime(long second) {
        return IncomingView.secToTime(second);
    }
}
