/*
 * Build constants the app's code reads (the build tool generates this class in an Android build).
 */
package com.galtator.www;

public final class BuildConfig {
    public static final String VERSION_NAME = "100.2.0";
    public static final boolean DISABLE_ANALYTICS = false;
}
