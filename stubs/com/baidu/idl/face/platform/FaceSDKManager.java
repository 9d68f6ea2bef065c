/*
 * Stand-in for the Baidu face SDK's FaceSDKManager (in no registry here), which drives a camera
 * and a licensed liveness detector. No licensed detector is here to verify a licence, so
 * initialize refuses every one; the liveness screen then shows that it is not licensed and never
 * completes. The config is kept for the screen.
 */
package com.baidu.idl.face.platform;

import android.content.Context;
import android.util.Log;

public class FaceSDKManager {

    private static final FaceSDKManager instance = new FaceSDKManager();

    private FaceConfig faceConfig = new FaceConfig();
    private String licenseStatus = "人脸识别未初始化";

    public static FaceSDKManager getInstance() {
        return instance;
    }

    public void initialize(Context context, String licenseID, String licenseFileName) {
        licenseStatus = "人脸识别未授权：许可 " + licenseID + " (" + licenseFileName + ") 无法验证";
        Log.e("FaceSDKManager", licenseStatus);
    }

    public String getLicenseStatus() {
        return licenseStatus;
    }

    public FaceConfig getFaceConfig() {
        return faceConfig;
    }

    public void setFaceConfig(FaceConfig faceConfig) {
        this.faceConfig = faceConfig;
    }
}
