// Stand-in for the JMessage IM SDK's GetUserInfoListCallback (not served by any registry): the answer of a user lookup, a code (0 = ok), a message and the users found.
package cn.jpush.im.android.api.callback;

import cn.jpush.im.android.api.model.UserInfo;

import java.util.List;

public abstract class GetUserInfoListCallback {

    public abstract void gotResult(int responseCode, String responseMessage, List<UserInfo> userInfos);
}
