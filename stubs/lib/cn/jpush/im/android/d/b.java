// Stand-in for the JMessage IM SDK's internal conversation manager (not served by any registry): the conversations of this process, in memory, made when first asked for.
package cn.jpush.im.android.d;

import cn.jpush.im.android.b.c;

import java.util.HashMap;
import java.util.Map;

public class b {

    private static final b INSTANCE = new b();

    private final Map<String, c> singles = new HashMap<>();
    private final Map<Long, c> groups = new HashMap<>();

    public static b a() {
        return INSTANCE;
    }

    public c a(String userName, String appKey) {
        String key = userName + "\n" + appKey;
        c conversation = singles.get(key);
        if (conversation == null) {
            conversation = new c();
            singles.put(key, conversation);
        }
        return conversation;
    }

    public c a(long groupId) {
        c conversation = groups.get(groupId);
        if (conversation == null) {
            conversation = new c();
            groups.put(groupId, conversation);
        }
        return conversation;
    }
}
