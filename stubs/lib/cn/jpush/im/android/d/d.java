// Stand-in for the JMessage IM SDK's internal store of received messages (not served by any registry): the server message ids already taken in, in memory.
package cn.jpush.im.android.d;

import cn.jpush.im.android.c.b.g;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class d {

    private static final d INSTANCE = new d();

    private final Map<Long, Set<Long>> received = new HashMap<>();

    public static d a() {
        return INSTANCE;
    }

    public boolean a(long owner, long messageId) {
        Set<Long> ids = received.get(owner);
        return ids != null && ids.contains(messageId);
    }

    public void b(long owner, Collection<g.ae> events) {
        Set<Long> ids = received.get(owner);
        if (ids == null) {
            ids = new HashSet<>();
            received.put(owner, ids);
        }
        for (g.ae event : events) {
            ids.add(event.c());
        }
    }
}
