package com.branodor.hospital.base.model;

import java.io.Serializable;

/**
 * A call handed between the video screen, its service and the floating window. type 1 goes to the
 * small window, 2 back to the video screen, 3 tells that the call service ended; time is the
 * call's running time in seconds.
 */
public class IncomingMessage implements Serializable {
    public int type;
    public String account;
    public long time;
}
