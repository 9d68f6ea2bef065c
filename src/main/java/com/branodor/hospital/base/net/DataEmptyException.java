package com.branodor.hospital.base.net;

/**
 * The server answered code "204": the call worked but there is no data. The message is the
 * server's msg.
 */
public class DataEmptyException extends IllegalStateException {
    public DataEmptyException(String message) {
        super(message);
    }
}
