/*
 * Stand-in for the Baidu face SDK's FaceStatusEnum (in no registry here): how a liveness check
 * ended.
 */
package com.baidu.idl.face.platform;

public enum FaceStatusEnum {
    OK,
    Error_DetectTimeout,
    Error_LivenessTimeout,
    Error_Timeout,
}
