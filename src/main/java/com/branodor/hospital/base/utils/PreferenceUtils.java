package com.branodor.hospital.base.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences by file name. init must run once before from().
 */
public class PreferenceUtils {

    private static Context context;
    private final SharedPreferences preferences;

    private PreferenceUtils(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public static void init(Context context) {
        PreferenceUtils.context = context.getApplicationContext();
    }

    public static PreferenceUtils from(String name) {
        return new PreferenceUtils(context.getSharedPreferences(name, Context.MODE_PRIVATE));
    }

    /**
     * The change is written once apply() is called on the result.
     */
    public SharedPreferences.Editor putBoolean(String key, boolean value) {
        return preferences.edit().putBoolean(key, value);
    }
}
