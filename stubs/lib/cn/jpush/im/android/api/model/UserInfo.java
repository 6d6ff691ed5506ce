// Stand-in for the JMessage IM SDK's UserInfo (not served by any registry): a user of the in-memory IM stand-in.
package cn.jpush.im.android.api.model;

import java.io.File;

public abstract class UserInfo {

    public abstract File getAvatarFile();
}
