// Stand-in for the JMessage IM SDK's Message (not served by any registry): a message kept in a conversation of the in-memory IM stand-in.
package cn.jpush.im.android.api.model;

import cn.jpush.im.android.api.content.PromptContent;

public class Message {

    private final PromptContent content;
    private final long serverMessageId;

    public Message(PromptContent content, long serverMessageId) {
        this.content = content;
        this.serverMessageId = serverMessageId;
    }

    public PromptContent getContent() {
        return content;
    }

    public long getServerMessageId() {
        return serverMessageId;
    }
}
