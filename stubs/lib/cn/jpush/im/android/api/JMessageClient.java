// Stand-in for the JMessage IM SDK's JMessageClient (not served by any registry): a plain stand-in; users register and sign in against the in-memory user store.
package cn.jpush.im.android.api;

import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.android.b.g;
import cn.jpush.im.android.d.i;
import cn.jpush.im.api.BasicCallback;

public class JMessageClient {

    private static g myInfo;

    public static void register(String userName, String password, BasicCallback callback) {
        if (i.find(userName) != null) {
            callback.gotResult(898001, "user exist");
            return;
        }
        i.add(userName, password);
        callback.gotResult(0, "Success");
    }

    public static void login(String userName, String password, BasicCallback callback) {
        if (i.find(userName) == null) {
            callback.gotResult(801003, "user not exist");
            return;
        }
        if (!i.passwordMatches(userName, password)) {
            callback.gotResult(801004, "invalid password");
            return;
        }
        myInfo = i.find(userName);
        callback.gotResult(0, "Success");
    }

    public static void logout() {
        myInfo = null;
    }

    public static UserInfo getMyInfo() {
        return myInfo;
    }
}
