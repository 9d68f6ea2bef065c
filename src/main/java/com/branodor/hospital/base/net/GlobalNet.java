/*
 * Holds one process-wide map of load flags keyed by string, which the setter replaces whole and
 * the getter returns as is.
 */
package com.branodor.hospital.base.net;

import java.util.HashMap;

public class GlobalNet {

    private static HashMap<String, Boolean> loadStatusMap = new HashMap<>();

    public static void setLoadStatusMap(HashMap<String, Boolean> map) {
        loadStatusMap = map;
    }

    public static HashMap<String, Boolean> getLoadStatusMap() {
        return loadStatusMap;
    }
}
