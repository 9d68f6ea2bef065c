package com.dravanex.jishi.utils;

/**
 * The face SDK's licence. No licence is shipped: the id is a placeholder to fill in, and the
 * licence file would lie in the app's assets under this name.
 */
public class Config {
    public static final String licenseID = "YOUR_FACE_LICENSE_ID";
    public static final String licenseFileName = "idl-license.face-android";
}
