package com.branodor.hospital.base.net;

/**
 * The HTTP methods NetManager sends.
 */
public enum NetRequestType {
    POST,
    GET,
    DELETE,
    PUT,
}
