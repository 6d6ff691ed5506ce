// Stand-in for the JMessage IM SDK's internal base of the sync-event handlers (not served by any registry): first collects a batch of events, then handles it.
package cn.jpush.im.android.helpers.b;

import cn.jpush.im.android.c.b.g.ae;
import cn.jpush.im.api.BasicCallback;

import java.util.List;

public abstract class b {

    protected abstract void a(String name, List<ae> events, int type, boolean flag);

    protected abstract void a(List<ae> events, boolean flag, BasicCallback callback);
}
