// Stand-in for the JMessage IM SDK's OfflineMessageEvent (not served by any registry): the messages of one conversation taken in while offline.
package cn.jpush.im.android.api.event;

import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.b.c;

import java.util.List;

public class OfflineMessageEvent {

    private final c conversation;
    private final List<Message> messages;

    public OfflineMessageEvent(c conversation, List<Message> messages) {
        this.conversation = conversation;
        this.messages = messages;
    }

    public c getConversation() {
        return conversation;
    }

    public List<Message> getOfflineMessageList() {
        return messages;
    }
}
