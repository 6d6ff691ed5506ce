// Stand-in for the JMessage IM SDK's internal user lookup (not served by any registry): answers the users of the in-memory user store that it finds among the ids asked for.
package cn.jpush.im.android.e;

import cn.jpush.im.android.api.callback.GetUserInfoListCallback;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.android.b.g;
import cn.jpush.im.android.d.i;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class n {

    public static void a(Set<Long> userIds, GetUserInfoListCallback callback) {
        List<UserInfo> found = new ArrayList<>();
        for (Long userId : userIds) {
            g user = i.a(userId);
            if (user != null) {
                found.add(user);
            }
        }
        callback.gotResult(0, "Success", found);
    }
}
