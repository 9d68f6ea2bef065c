/*
 * Returns whatever NetManager.create() gives; the code argument is not read.
 */
package com.branodor.hospital.base.net;

public class AbsNetManager {

    public static NetManager getCommonNet(String code) {
        return NetManager.create();
    }

}
