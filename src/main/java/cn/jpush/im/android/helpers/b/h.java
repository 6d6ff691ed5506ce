/*
 * Turns a batch of incoming events into prompt messages inside conversations. The first a(...)
 * collects each event's sender uid into c. The second a(...) fetches user info for that whole set,
 * buckets the events by conversation key, and passes each bucket to the private a(key, events),
 * which builds one PromptContent message per event. Depending on b, the messages go one by one to
 * common.a or are posted together on the default EventBus. The first a(...) must run before the
 * second, since the user-info request and its size check both read c.
 */
package cn.jpush.im.android.helpers.b;

import cn.jpush.im.android.api.callback.GetUserInfoListCallback;
import cn.jpush.im.android.api.content.PromptContent;
import cn.jpush.im.android.api.event.OfflineMessageEvent;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.android.c.b.g.ae;
import cn.jpush.im.android.d.i;
import cn.jpush.im.android.e.j;
import cn.jpush.im.android.e.n;
import cn.jpush.im.android.eventbus.EventBus;
import cn.jpush.im.api.BasicCallback;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class h extends b {
	/**
	 * String table filled in the static initializer; index 0 and 3 prefix log lines, 1 is the
	 * callback message, 2 is the prompt suffix and 4 the single-conversation key suffix.
	 */
	private static final String[] z;
	private static final String a;
	/**
	 * Sender uids gathered from events; a LinkedHashSet, so repeats collapse and insertion order
	 * is kept, e.g. uids 7, 9, 7 leave {7, 9}.
	 */
	private Set<Long> c;
	/**
	 * Set in the constructor; true collects built messages for an EventBus post, false sends each
	 * through common.a and enables the early check in the batch handler.
	 */
	private boolean b;
	
	public h(boolean useEventBus) {
		this.c = new LinkedHashSet();
		this.b = useEventBus;
	}

	@Override
	protected final void a(String name, List<ae> events, int type, boolean flag) {
		Iterator iterator = events.iterator();

		while(iterator.hasNext()) {
			ae event = (ae)iterator.next();
			Long uid = Long.valueOf(event.g());
			this.c.add(uid);
		}

	}

	@Override
	protected final void a(final List<ae> events, boolean flag, final BasicCallback callback) {
		// Only when b is false, d.d is asked about the first event's id; if it returns true, the
		// id is logged and code 0 is reported without looking up users or building messages.
		if(!this.b) {
			boolean received = cn.jpush.im.android.d.d.a().a(0L, events.get(0).c());
			if(received) {
				j.d(a, new StringBuilder(z[0]).append(events.get(0).c()).toString());
				cn.jpush.im.android.e.d.a(callback, 0, z[1]);
				return;
			}
		}

		n.a(this.c, new GetUserInfoListCallback() {
			private final String[] z;

			{
				// Decodes the obfuscated string table: each char is XOR-ed with a repeating 5-value cycle.
				String[] encoded = new String[]{"", ""};
				String[] decoded = new String[encoded.length];
				for(int index = 0; index < encoded.length; ++index) {
					char[] chars = encoded[index].toCharArray();
					for(int pos = 0; pos < chars.length; ++pos) {
						int key;
						switch(pos % 5) {
						case 0:
							key = 34;
							break;
						case 1:
							key = 3;
							break;
						case 2:
							key = 37;
							break;
						case 3:
							key = 104;
							break;
						default:
							key = 12;
							break;
						}
						chars[pos] = (char)(key ^ chars[pos]);
					}
					decoded[index] = new String(chars).intern();
				}
				z = decoded;
			}

			@Override
			public final void gotResult(int responseCode, String responseMessage, List<UserInfo> userInfos) {
				// Proceeds only when a list came back and its size equals the number of distinct
				// uids, e.g. 3 uids but 2 users gives code 871105 and no messages.
				if(userInfos != null && (userInfos == null || userInfos.size() == h.this.c.size())) {
					// Group the events by group id, or by sender uid for single conversations.
					HashMap groups = new HashMap();
					Iterator eventIterator = events.iterator();

					while(eventIterator.hasNext()) {
						ae event = (ae)eventIterator.next();
						String key;
						// A v() of 0 keys the bucket by sender uid plus the z[4] suffix, e.g. uid
						// 42 gives "42" plus suffix; any other v, e.g. 1001, gives "1001", so all
						// events with that id share one bucket in arrival order.
						if(event.v() == 0L) {
							StringBuilder builder = new StringBuilder();
							Long uid = Long.valueOf(event.g());
							key = builder.append(uid).append(h.z[4]).toString();
						} else {
							key = event.v() + "";
						}

						Object group = groups.get(key);
						if(group == null) {
							group = new ArrayList();
						}

						((List)group).add(event);
						groups.put(key, group);
					}

					Iterator entryIterator = groups.entrySet().iterator();

					while(entryIterator.hasNext()) {
						Map.Entry entry = (Map.Entry)entryIterator.next();
						h handler = h.this;
						String groupKey = (String)entry.getKey();
						List<ae> groupEvents = (List)entry.getValue();

						handler.a(groupKey, groupEvents);
						Object groupValue = entry.getValue();
						// After the bucket's messages are built, the whole bucket goes to d.d's b
						// with 0L.
						cn.jpush.im.android.d.d.a().b(0L, (Collection)groupValue);
					}

					cn.jpush.im.android.e.d.a(callback, 0, z[1]);
				} else {
					cn.jpush.im.android.e.d.a(callback, 871105, z[0]);
				}
			}
		});
	}

	/**
	 * Keys that split into more than one part take the per-user route: parts[0] is parsed as a uid
	 * and the conversation is found by that user's name and app key. Otherwise parts[0] is parsed
	 * as an id for a direct conversation lookup. A NumberFormatException from either parse is not
	 * caught here.
	 */
	private void a(String key, List<ae> events) {
		String[] parts = key.split("");
		Object userInfo = null;
		cn.jpush.im.android.b.c conversation = null;
		if(parts.length > 1) {
			i.a();
			String uidText = parts[0];
			long uid = Long.parseLong(uidText);
			userInfo = i.a(uid);
			if(userInfo != null) {
					conversation = cn.jpush.im.android.d.b.a().a(((cn.jpush.im.android.b.g)userInfo).getUserName(), ((cn.jpush.im.android.b.g)userInfo).getAppKey());
			}
		} else {
			cn.jpush.im.android.d.b conversationManager = cn.jpush.im.android.d.b.a();
			String idText = parts[0];
			long id = Long.parseLong(idText);
			conversation = conversationManager.a(id);
		}

		// With no conversation, including when the user lookup returned null, the bucket yields no
		// messages.
		if(conversation != null) {
			ArrayList messages = new ArrayList();
			Iterator iterator = events.iterator();

			while(iterator.hasNext()) {
				ae event = (ae)iterator.next();
				String tag = a;
				StringBuilder logBuilder = new StringBuilder(z[3]);
				Long messageId = Long.valueOf(event.c());
				String logText = logBuilder.append(messageId).toString();
				j.f(tag, logText);
				Object sender = userInfo;
				// On the id route each event may have its own sender, so the sender is looked up
				// per event instead of reusing userInfo.
				if(parts.length <= 1) {
					i.a();
					long senderUid = event.g();
					sender = i.a(senderUid);
				}

				Object displayName = null;
				String userName = null;
				String appKey = null;
				String promptText = null;
				if(sender != null) {
					displayName = ((cn.jpush.im.android.b.g)sender).getDisplayName();
					userName = ((cn.jpush.im.android.b.g)sender).getUserName();
					appKey = ((cn.jpush.im.android.b.g)sender).getAppKey();
				}

				// With no sender, displayName is null and StringBuilder writes "null", so the
				// prompt starts with that text.
				StringBuilder promptBuilder = new StringBuilder().append((String)displayName);
				promptText = promptBuilder.append(z[2]).toString();
				PromptContent.PromptType promptType = PromptContent.PromptType.app_rprbs;
				PromptContent content = new PromptContent(promptText, promptType);
				String extra = "";
				Message message = conversation.a(content, extra, userName, appKey, event.x(), event.c(), "");
				if(!this.b) {
					cn.jpush.im.android.common.a.a();
					cn.jpush.im.android.common.a.a(0, z[1], message);
				} else {
					messages.add(message);
				}
			}

			// Only the b=true branch fills messages, so one OfflineMessageEvent per conversation
			// is posted only in that mode.
			if(!messages.isEmpty()) {
				EventBus.getDefault().post(new OfflineMessageEvent(conversation, messages));
			}
		}

	}

	static boolean a(int code) {
		boolean retryable;
		if(code == '\u03e7') {
			retryable = true;
		} else {
			retryable = false;
		}

		return retryable;
	}

	static {
		// Decodes the obfuscated string table: each char is XOR-ed with a repeating 5-value cycle.
		String[] encoded = new String[]{"", "", "", "", ""};
		String[] decoded = new String[encoded.length];
		for(int index = 0; index < encoded.length; ++index) {
			char[] chars = encoded[index].toCharArray();
			for(int pos = 0; pos < chars.length; ++pos) {
				int key;
				switch(pos % 5) {
				case 0:
					key = 115;
					break;
				case 1:
					key = 74;
					break;
				case 2:
					key = 35;
					break;
				case 3:
					key = 27;
					break;
				default:
					key = 30;
					break;
				}
				chars[pos] = (char)(key ^ chars[pos]);
			}
			decoded[index] = new String(chars).intern();
		}
		z = decoded;
		Class handlerClass = h.class;
		a = handlerClass.getSimpleName();
	}
}
