// Stand-in for the JMessage IM SDK's internal sync-event classes (not served by any registry): only the offline message event `ae`.
package cn.jpush.im.android.c.b;

public final class g {

    public static class ae {

        private final long messageId;
        private final long senderId;
        private final long groupId;
        private final long createTime;

        // groupId is 0 for a message of a single chat.
        public ae(long messageId, long senderId, long groupId, long createTime) {
            this.messageId = messageId;
            this.senderId = senderId;
            this.groupId = groupId;
            this.createTime = createTime;
        }

        public long c() {
            return messageId;
        }

        public long g() {
            return senderId;
        }

        public long v() {
            return groupId;
        }

        public long x() {
            return createTime;
        }
    }
}
