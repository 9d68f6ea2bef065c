/*
 * Stand-in for OkGo's CacheMode (com.lzy.net:okgo, served by no registry here): the one mode the
 * project uses.
 */
package com.lzy.okgo.cache;

public enum CacheMode {
    /** Every request goes to the server; nothing is cached. */
    NO_CACHE,
}
