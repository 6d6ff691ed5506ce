// Stand-in for the JMessage IM SDK's internal user store (not served by any registry): the users registered in this process and their passwords, in memory.
// From its start it holds the IM account that the app is configured to sign in with (LoginActivity.loginJChat).
package cn.jpush.im.android.d;

import cn.jpush.im.android.b.g;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class i {

    private static final i INSTANCE = new i();

    private final Map<String, g> users = new LinkedHashMap<>();
    private final Map<String, String> passwords = new HashMap<>();

    static {
        add("example_user", "YOUR_JCHAT_PASSWORD");
    }

    public static i a() {
        return INSTANCE;
    }

    public static g a(long userId) {
        for (g user : a().users.values()) {
            if (user.getUserID() == userId) {
                return user;
            }
        }
        return null;
    }

    public static g find(String userName) {
        return a().users.get(userName);
    }

    // Users get the ids 1, 2, 3, ... in the order they register; the app sets no app key, so it is "".
    public static g add(String userName, String password) {
        g user = new g(a().users.size() + 1, userName, "");
        a().users.put(userName, user);
        a().passwords.put(userName, password);
        return user;
    }

    public static boolean passwordMatches(String userName, String password) {
        String stored = a().passwords.get(userName);
        return stored != null && stored.equals(password);
    }
}
