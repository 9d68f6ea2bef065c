/*
 * Extends the face liveness screen so that it reports its outcome. On an OK status with the
 * completion flag set, it emits one captured base64 image to JavaScript as a face_live_success
 * event and closes. On any of the three timeout statuses it shows a long toast. The event goes
 * through the React context held by MainApplication, so that application's instance and React
 * context must already exist.
 */
package com.dravanex.jishi;

import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.baidu.idl.face.platform.FaceStatusEnum;
import com.baidu.idl.face.platform.ui.FaceLivenessActivity;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.modules.core.DeviceEventManagerModule;

import java.util.HashMap;
import java.util.Iterator;

public class FaceLivenessExpActivity extends FaceLivenessActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onLivenessCompletion(FaceStatusEnum status, String message, HashMap<String, String> base64ImageMap) {
        // The base handler runs first, and the result is forwarded only when the status is OK and
        // the inherited mIsCompletion flag is set.
        super.onLivenessCompletion(status, message, base64ImageMap);
        // 活体完成后，返回结果到RN端
        if (status == FaceStatusEnum.OK && mIsCompletion) {
            ReactContext  reactContext = MainApplication.getInstance().getReactNativeHost().getReactInstanceManager().getCurrentReactContext();
            DeviceEventManagerModule.RCTDeviceEventEmitter event = reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class);
            // Only the first key the iterator yields is sent. HashMap order is not insertion
            // order, so with several images it is not fixed which one goes out. An empty map emits
            // nothing.
            Iterator<String> iter = base64ImageMap.keySet().iterator();
            if(iter.hasNext()) {
                String key = iter.next();
                Log.e(TAG, "onLivenessCompletion: " + base64ImageMap.get(key));
                event.emit("face_live_success",base64ImageMap.get(key));
            }
            // Finishing happens whether or not an image was emitted, returning to the screen
            // below.
            finish();
        } else if (status == FaceStatusEnum.Error_DetectTimeout ||
                status == FaceStatusEnum.Error_LivenessTimeout ||
                status == FaceStatusEnum.Error_Timeout) {
            // Timeouts only show the toast; the activity stays open.
            Toast.makeText(getApplicationContext(), "活体检测采集超时", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void finish() {
        super.finish();
    }
}
