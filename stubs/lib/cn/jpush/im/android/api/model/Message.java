// Stand-in for the JMessage IM SDK's Message (not served by any registry): a message kept in a conversation of the in-memory IM stand-in.
package cn.jpush.im.android.api.model;

import cn.jpush.im.android.api.content.PromptContent;

public class Message {

    private final PromptContent content;
    private final String fromName;
    private final String fromAppKey;
    private final long createTime;
    private final long serverMessageId;

    public Message(PromptContent content, String fromName, String fromAppKey, long createTime, long serverMessageId) {
        this.content = content;
        this.fromName = fromName;
        this.fromAppKey = fromAppKey;
        this.createTime = createTime;
        this.serverMessageId = serverMessageId;
    }

    public PromptContent getContent() {
        return content;
    }

    public String getFromName() {
        return fromName;
    }

    public String getFromAppKey() {
        return fromAppKey;
    }

    public long getCreateTime() {
        return createTime;
    }

    public long getServerMessageId() {
        return serverMessageId;
    }
}
