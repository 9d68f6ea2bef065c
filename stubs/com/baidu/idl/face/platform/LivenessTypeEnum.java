/*
 * Stand-in for the Baidu face SDK's LivenessTypeEnum (in no registry here): the actions a
 * liveness check asks for.
 */
package com.baidu.idl.face.platform;

public enum LivenessTypeEnum {
    Eye,
    Mouth,
    HeadUp,
    HeadDown,
    HeadLeft,
    HeadRight,
    HeadLeftOrRight,
}
