// Stand-in for the JMessage IM SDK's internal message dispatcher (not served by any registry): keeps, in order, the messages handed on to it one by one.
package cn.jpush.im.android.common;

import cn.jpush.im.android.api.model.Message;

import java.util.ArrayList;
import java.util.List;

public class a_2 {

    private static final a_2 INSTANCE = new a_2();

    private final List<Message> handedOn = new ArrayList<>();

    public static a_2 a() {
        return INSTANCE;
    }

    public static void a(int responseCode, String responseMessage, Message message) {
        a().handedOn.add(message);
    }

    public static List<Message> handedOn() {
        return a().handedOn;
    }
}
