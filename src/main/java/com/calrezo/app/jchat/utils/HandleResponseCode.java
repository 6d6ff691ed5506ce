package com.calrezo.app.jchat.utils;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

/**
 * Tells the user that an IM (JMessage) request failed, with its response code.
 */
public class HandleResponseCode {

    /**
     * Shows a short toast with the code, in the middle of the screen when isCenter is set.
     */
    public static void onHandle(Context context, int status, boolean isCenter) {
        Toast toast = Toast.makeText(context, "即时通讯请求失败，错误码：" + status, Toast.LENGTH_SHORT);
        if (isCenter) {
            toast.setGravity(Gravity.CENTER, 0, 0);
        }
        toast.show();
    }
}
