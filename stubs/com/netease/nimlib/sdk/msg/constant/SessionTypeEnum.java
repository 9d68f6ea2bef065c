/*
 * Stand-in for the NIM SDK's SessionTypeEnum (served by no registry here).
 */
package com.netease.nimlib.sdk.msg.constant;

public enum SessionTypeEnum {
    P2P(0),
    Team(1);

    private final int value;

    SessionTypeEnum(int value) {
        this.value = value;
    }

    /**
     * The type of a value, P2P for an unknown one.
     */
    public static SessionTypeEnum typeOfValue(int value) {
        for (SessionTypeEnum type : values()) {
            if (type.value == value) return type;
        }
        return P2P;
    }
}
