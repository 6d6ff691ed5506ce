// Stand-in for the JMessage IM SDK's BasicCallback (not served by any registry): the answer of an IM call, a code (0 = ok) and a message.
package cn.jpush.im.api;

public abstract class BasicCallback {

    public abstract void gotResult(int responseCode, String responseMessage);
}
