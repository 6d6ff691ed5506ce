package com.calrezo.app.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Questions about installed apps: whether a package is installed, and this app's version code.
 */
public class AppUtils {

    /**
     * True when the app with this package name is installed, e.g. "com.autonavi.minimap".
     */
    public static boolean isAvilible(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * The versionCode of this app, which HomeMainActivity compares with the server's version.
     */
    public static int getAppVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
