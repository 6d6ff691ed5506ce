// Stand-in for the JMessage IM SDK's internal message dispatcher (not served by any registry): keeps, in order, the messages handed on to it one by one.
package cn.jpush.im.android.common;

import cn.jpush.im.android.api.model.Message;

import java.util.ArrayList;
import java.util.List;

public class a {

    private static final a INSTANCE = new a();

    private final List<Message> handedOn = new ArrayList<>();

    public static a a() {
        return INSTANCE;
    }

    public static void a(int responseCode, String responseMessage, Message message) {
        a().handedOn.add(message);
    }

    public static List<Message> handedOn() {
        return a().handedOn;
    }
}
