package com.dravanex.jishi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.baidu.idl.face.platform.FaceConfig;
import com.baidu.idl.face.platform.FaceSDKManager;
import com.baidu.idl.face.platform.LivenessTypeEnum;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Only a trampoline: it writes the shared face SDK config, opens FaceLivenessExpActivity and
 * finishes at once, so it never stays on the back stack.
 */
public class StartFaceActivity extends Activity {
    /**
     * 是否随机活体动作
     */
    public static boolean isLivenessRandom = true;
    /**
     * 初始化活体列表
     */
    public static List<LivenessTypeEnum> livenessList = new ArrayList<>();
    /**
     * 配置活体列表
     */
    public static List<LivenessTypeEnum> mList = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The config goes in before the liveness screen starts, so that screen starts with it in
        // place.
        setFaceConfig();
        startActivity(new Intent(this,FaceLivenessExpActivity.class));
        finish();
    }

    /**
     * 设置属性
     */
    private void setFaceConfig() {
        // 设置活体动作，通过设置list集合，使得活体检测的动作呈现统一性
        // Set liveness actions through a list so the detection actions are uniform
        livenessList.add(LivenessTypeEnum.Eye);
        livenessList.add(LivenessTypeEnum.Mouth);
        livenessList.add(LivenessTypeEnum.HeadUp);
        livenessList.add(LivenessTypeEnum.HeadDown);
        livenessList.add(LivenessTypeEnum.HeadLeft);
        livenessList.add(LivenessTypeEnum.HeadRight);
        livenessList.add(LivenessTypeEnum.HeadLeftOrRight);
        // Only mList is cleared. livenessList is static, so each launch appends seven more
        // entries, but every action repeats equally often and the pick stays uniform.
        mList.clear();
        // 随机选取一个活体动作 / Pick one liveness action at random
        Random random = new Random();
        // nextInt(size) gives an index from 0 to size-1. With seven entries that is 0..6, and the
        // list is never empty here.
        int nextInt= random.nextInt(livenessList.size());
        // mList holds exactly one action, so each check asks for a single random movement.
        mList.add(livenessList.get(nextInt));
        FaceConfig faceConfig = FaceSDKManager.getInstance().getFaceConfig();
        /* 根据需求添加活体动作 / Add liveness actions on demand */
        faceConfig.setLivenessTypeList(mList);
        /* 非必要动作是否随机 / Don't have to act if random */
        faceConfig.setLivenessRandom(isLivenessRandom);
        // 模糊阈值筛选，该值要求低于多少 模糊值
        // The threshold of blurriness to filter face images
        faceConfig.setBlurnessValue(0.5f);
        // 设置光照阈值（范围0-255）,该值要求高于多少环境亮度值
        // The threshold for illumination intensity score. The score ranges from 0 to 255
        faceConfig.setBrightnessValue(40f);
        // 设置裁剪人脸的大小参数
        // Size of crop face
        faceConfig.setCropFaceValue(400);
        // 人脸俯仰角度   范围（0-90）
        // The pitch angle of faces to be collected
        faceConfig.setHeadPitchValue(10);
        // 人脸翻滚角度   范围（0-90）
        // The roll angle of faces to be collected
        faceConfig.setHeadRollValue(10);
        // 人脸偏航角度   范围（0-90）
        // The yaw angle of faces to be collected
        faceConfig.setHeadYawValue(10);
        // 设置最小检测人脸大小（像素：px）（范围：80-200）
        // The minimum of face size
        faceConfig.setMinFaceSize(200);
        // 设置照片中人脸所处环境为非人脸的（非真实人脸）阈值。0.0-1.0，阈值越低，假脸变为真脸的概率越低
        // The threshold for whether faces in photos are non-real human faces
        faceConfig.setNotFaceValue(0.6f);
        // 设置人脸遮挡阈值。0.0-1.0，阈值越低，遮挡脸变为真脸的概率越低
        // The threshold for whether faces are occluded
        faceConfig.setOcclusionValue(0.5f);

        // 设置是否进行人脸质量检测
        // Open quality testing
        faceConfig.setCheckFaceQuality(true);
        // 设置抽取特征时多线程并发数(优化项)
        // Extract feature multiple threads concurrency (optimization)
        faceConfig.setFaceDecodeNumberOfThreads(2);
        /* 生效配置 / Effective Configuration*/
        FaceSDKManager.getInstance().setFaceConfig(faceConfig);
    }
}
