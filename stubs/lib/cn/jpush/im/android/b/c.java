// Stand-in for the JMessage IM SDK's internal conversation (not served by any registry): its messages, in memory.
package cn.jpush.im.android.b;

import cn.jpush.im.android.api.content.PromptContent;
import cn.jpush.im.android.api.model.Message;

import java.util.ArrayList;
import java.util.List;

public class c {

    private final List<Message> messages = new ArrayList<>();

    // The stand-in's message keeps only its content and its server message id.
    public Message a(PromptContent content, String extra, String fromName, String fromAppKey, long createTime,
                     long serverMessageId, String unused) {
        Message message = new Message(content, serverMessageId);
        messages.add(message);
        return message;
    }

    public List<Message> getAllMessage() {
        return messages;
    }
}
