// Stand-in for the JMessage IM SDK's internal callback helper (not served by any registry): hands a code and a message to a callback.
package cn.jpush.im.android.e;

import cn.jpush.im.api.BasicCallback;

public class d {

    public static void a(BasicCallback callback, int responseCode, String responseMessage) {
        callback.gotResult(responseCode, responseMessage);
    }
}
