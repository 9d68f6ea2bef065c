/*
 * Holds three equal connect, read and write timeout constants of 10000.
 */
package com.branodor.hospital.base.net;

public class NetConfig {

    public static final int connectTimeout = 10000;
    public static final int readTimeout = 10000;
    public static final int writeTimeout = 10000;

}
