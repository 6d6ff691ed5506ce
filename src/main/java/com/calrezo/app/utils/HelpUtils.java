package com.calrezo.app.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

/**
 * Small helpers shared by the screens: the SharedPreferences store (the app keeps the signed-in
 * user in the file "userinfo"), starting screens, input checks and unit conversion.
 */
public class HelpUtils {
    /**
     * The loading dialog on screen, if any; closeLoading dismisses it.
     */
    private static Dialog loadingDialog = null;

    /**
     * Reads a value from the preferences file fileName; a key never written gives "".
     */
    public static String getValue(String fileName, String key, Context context) {
        SharedPreferences sp = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        return sp.getString(key, "");
    }

    public static void setValue(String fileName, String key, String value, Context context) {
        SharedPreferences sp = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        sp.edit().putString(key, value).apply();
    }

    /**
     * Signed in means "islogin" is "1", as LoginActivity and BindPhoneActivity write it;
     * SettingActivity writes "0" on logout.
     */
    public static boolean isLogin(Context context) {
        return "1".equals(getValue("userinfo", "islogin", context));
    }

    /**
     * Starts target on top of activity, which stays open (no finish).
     */
    public static void skipActivityNoFinsh(Activity activity, Class<?> target) {
        activity.startActivity(new Intent(activity, target));
    }

    /**
     * A mainland China mobile number: 11 digits starting with 1, e.g. "13800138000".
     */
    public static boolean isMobileNO(String mobile) {
        return mobile != null && mobile.matches("1\\d{10}");
    }

    /**
     * Converts a size in sp to pixels with the font scale of the display, rounded to the nearest
     * pixel.
     */
    public static int sp2px(Context context, float spValue) {
        float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * fontScale + 0.5f);
    }

    /**
     * Dismisses the loading dialog if one is showing; otherwise does nothing.
     */
    public static void closeLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        loadingDialog = null;
    }
}
