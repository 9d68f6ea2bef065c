/*
 * Builds the audio/video cache folder path under external storage, creates that folder if it is
 * missing, and returns the path.
 */
package com.branodor.hospital.chat.utils;

import android.os.Environment;

import com.blankj.utilcode.util.FileUtils;

/**
 * 项目路径配置表
 */
public class AppPath {
    public static String getAVCache() {
        String resultPath = Environment.getExternalStorageDirectory() + "/hykd/av/";
        FileUtils.createOrExistsDir(resultPath);
        return resultPath;
    }
}
