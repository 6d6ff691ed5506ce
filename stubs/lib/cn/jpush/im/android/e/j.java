// Stand-in for the JMessage IM SDK's internal logger (not served by any registry): writes to Android's log.
package cn.jpush.im.android.e;

import android.util.Log;

public class j {

    public static void d(String tag, String message) {
        Log.d(tag, message);
    }

    public static void f(String tag, String message) {
        Log.i(tag, message);
    }
}
