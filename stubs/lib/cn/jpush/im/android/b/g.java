// Stand-in for the JMessage IM SDK's internal user class (not served by any registry): a user registered in the in-memory IM stand-in.
package cn.jpush.im.android.b;

import cn.jpush.im.android.api.model.UserInfo;

import java.io.File;

public class g extends UserInfo {

    private final long userId;
    private final String userName;
    private final String appKey;

    public g(long userId, String userName, String appKey) {
        this.userId = userId;
        this.userName = userName;
        this.appKey = appKey;
    }

    public long getUserID() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getAppKey() {
        return appKey;
    }

    // No nickname can be set through the stand-in, so the user shows under the user name.
    public String getDisplayName() {
        return userName;
    }

    // No avatar can be set through the stand-in.
    @Override
    public File getAvatarFile() {
        return null;
    }
}
