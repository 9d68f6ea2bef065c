/*
 * Stand-in for the Baidu face SDK's FaceLivenessActivity (in no registry here), which films the
 * face with the camera and runs the licensed liveness detector until it calls
 * onLivenessCompletion. Neither camera nor licensed detector is here: the screen shows the licence
 * status and the actions asked for, and nothing completes it.
 */
package com.baidu.idl.face.platform.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.baidu.idl.face.platform.FaceSDKManager;
import com.baidu.idl.face.platform.FaceStatusEnum;

import java.util.HashMap;

public class FaceLivenessActivity extends Activity {

    public static final String TAG = "FaceLivenessActivity";

    /** True once a check has ended well. */
    protected boolean mIsCompletion = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FaceSDKManager manager = FaceSDKManager.getInstance();
        TextView status = new TextView(this);
        status.setText(manager.getLicenseStatus() + "\n" + manager.getFaceConfig().getLivenessTypeList());
        setContentView(status);
    }

    /**
     * base64ImageMap holds the best frames, Base64-encoded, by name.
     */
    public void onLivenessCompletion(FaceStatusEnum status, String message, HashMap<String, String> base64ImageMap) {
        mIsCompletion = status == FaceStatusEnum.OK;
    }
}
