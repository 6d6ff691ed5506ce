/*
 * Tests the handler h by feeding it batches of ae events through handle. handle makes the two
 * calls in the order the code needs: the batch first goes to a(String, List, int, boolean), and
 * then a(List, boolean, BasicCallback) reports a result code. Senders are the ids that user
 * returns after registering an IM account. With h(true) the test checks what an EventBus
 * subscriber received. With h(false) it checks the new tail of a.handedOn(), sliced from a size
 * taken before the call.
 */
package cn.jpush.im.android.helpers.b;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.event.OfflineMessageEvent;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.c.b.g.ae;
import cn.jpush.im.android.common.a;
import cn.jpush.im.android.d.b;
import cn.jpush.im.android.d.i;
import cn.jpush.im.android.eventbus.EventBus;
import cn.jpush.im.api.BasicCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The offline event handler h, driven as the IM service drives it: first the batch is collected, then handled.
 * Robolectric only because the SDK's logger writes to Android's log. The IM stand-in keeps its state for the whole
 * run, so each test uses message ids of its own. The blank string tables make single chats keyed by the sender id.
 */
@RunWith(RobolectricTestRunner.class)
public class OfflineEventHandlerTest {

    @Test
    public void withEventBusPostsOneOfflineEventPerConversation() {
        long alice = user("alice");
        long bob = user("bob");
        List<OfflineMessageEvent> posted = new ArrayList<>();
        // The anonymous subscriber's onEvent adds every OfflineMessageEvent posted after
        // registration to posted.
        EventBus.getDefault().register(new Object() {
            public void onEvent(OfflineMessageEvent event) {
                posted.add(event);
            }
        });

        // Alice sends 101 and 103 and bob sends 102, so two events are expected: one listing 101
        // then 103, and one listing 102.
        int code = handle(new h(true), new ae(101, alice, 0, 1000), new ae(102, bob, 0, 2000),
                new ae(103, alice, 0, 3000));

        assertEquals(0, code);
        Map<String, List<String>> byConversation = new HashMap<>();
        for (OfflineMessageEvent event : posted) {
            // Each event's offline messages must already be among the messages its conversation
            // holds.
            assertTrue(event.getConversation().getAllMessage().containsAll(event.getOfflineMessageList()));
            // Events are labelled by reference identity with the conversation that b.a().a(alice)
            // returns, and anything else counts as bob. A wrong split then fails the size check or
            // the per-key checks.
            byConversation.put(event.getConversation() == b.a().a(alice) ? "alice" : "bob",
                    describe(event.getOfflineMessageList()));
        }
        assertEquals(2, posted.size());
        assertEquals(Arrays.asList("101 alice", "103 alice"), byConversation.get("alice"));
        assertEquals(Arrays.asList("102 bob"), byConversation.get("bob"));
    }

    @Test
    public void withoutEventBusHandsEachMessageOn() {
        long alice = user("alice");
        long bob = user("bob");
        // Only entries added after this size belong to this test.
        int before = a.handedOn().size();

        int code = handle(new h(false), new ae(201, alice, 7, 1000), new ae(202, bob, 7, 2000));

        assertEquals(0, code);
        List<Message> handedOn = a.handedOn().subList(before, a.handedOn().size());
        assertEquals(Arrays.asList("201 alice", "202 bob"), describe(handedOn));
        // Both messages, from different senders, must sit in the conversation that b.a().a(7)
        // returns, the same 7 passed to each ae.
        assertTrue(b.a().a(7).getAllMessage().containsAll(handedOn));
    }

    @Test
    public void unknownSenderFailsTheBatch() {
        long alice = user("alice");
        int before = a.handedOn().size();

        // The sender 404 is not one of the ids that user returned.
        int code = handle(new h(false), new ae(301, alice, 0, 1000), new ae(302, 404, 0, 2000));

        assertEquals(871105, code);
        // Not even alice's message 301 is handed on, so one unknown sender fails the whole batch.
        assertEquals(before, a.handedOn().size());
    }

    private static long user(String name) {
        JMessageClient.register(name, name, new BasicCallback() {
            @Override
            public void gotResult(int responseCode, String responseMessage) {
            }
        });
        return i.find(name).getUserID();
    }

    private static int handle(h handler, ae... events) {
        List<ae> batch = Arrays.asList(events);
        handler.a("", batch, 0, false);
        // The -1 remains if the callback has not run by the time the second call returns, so these
        // tests only pass when the code is reported synchronously.
        int[] code = {-1};
        handler.a(batch, false, new BasicCallback() {
            @Override
            public void gotResult(int responseCode, String responseMessage) {
                code[0] = responseCode;
            }
        });
        return code[0];
    }

    /**
     * Pairs each message's server id with its content's prompt text. For these events the prompt
     * text is the sender's name, as the expected strings show (101 from alice gives "101 alice").
     */
    private static List<String> describe(List<Message> messages) {
        List<String> texts = new ArrayList<>();
        for (Message message : messages) {
            texts.add(message.getServerMessageId() + " " + message.getContent().getPromptText());
        }
        return texts;
    }
}
