// Stand-in for RongCloud IMKit (io.rong.imkit.RongIM, not served by any registry here; the chat
// service cannot be had): private conversations kept in memory, delivered while connected.
package io.rong.imkit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Each user's conversations are kept apart; the connected user's are keyed by the other user's id.
 * Messages arrive through {@link #receiveMessage} (the server's side) and count as unread unless
 * that conversation is on screen. While disconnected nothing is sent or received and none is
 * listed; the stored conversations stay.
 */
public class RongIM {
    private static final RongIM INSTANCE = new RongIM();

    private final Map<String, Map<String, Conversation>> conversationsByUser = new HashMap<>();
    private Map<String, Conversation> conversations = new LinkedHashMap<>();
    private String currentUserId;
    private OnReceiveUnreadCountChangedListener unreadListener;
    volatile ConversationActivity shownActivity;

    public interface OnReceiveUnreadCountChangedListener {
        void onMessageIncreased(int count);
    }

    public static RongIM getInstance() {
        return INSTANCE;
    }

    /**
     * In this stub the user id alone connects at once, with no server, token or callback; IMKit's
     * RongIM.connect takes a token and reports success or failure to a callback asynchronously.
     */
    public synchronized void connect(String userId) {
        currentUserId = userId;
        conversations = conversationsByUser.computeIfAbsent(userId, id -> new LinkedHashMap<>());
    }

    public synchronized void disconnect() {
        currentUserId = null;
        conversations = new LinkedHashMap<>();
    }

    public synchronized boolean isConnected() {
        return currentUserId != null;
    }

    public synchronized String getCurrentUserId() {
        return currentUserId;
    }

    public synchronized void setOnReceiveUnreadCountChangedListener(OnReceiveUnreadCountChangedListener listener) {
        unreadListener = listener;
    }

    /**
     * Creates the conversation if needed, sets its title and opens it.
     */
    public void startPrivateChat(Context context, String targetUserId, String title) {
        synchronized (this) {
            conversation(targetUserId).title = title;
        }
        Intent intent = new Intent(context, ConversationActivity.class);
        intent.putExtra(ConversationActivity.EXTRA_TARGET_ID, targetUserId);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public synchronized List<Conversation> getConversationList() {
        return new ArrayList<>(conversations.values());
    }

    public synchronized Conversation getConversation(String targetId) {
        return conversations.get(targetId);
    }

    /**
     * Delivers a message from another user; returns false (and drops it) while disconnected.
     */
    public boolean receiveMessage(String fromUserId, String fromName, String text) {
        final ConversationActivity shown;
        boolean unreadChanged;
        synchronized (this) {
            if (currentUserId == null) {
                return false;
            }
            Conversation c = conversation(fromUserId);
            if (c.title == null) {
                c.title = fromName;
            }
            c.messages.add(new Message(fromUserId, text, System.currentTimeMillis()));
            ConversationActivity a = shownActivity;
            shown = a != null && fromUserId.equals(a.targetId) ? a : null;
            unreadChanged = shown == null;
            if (unreadChanged) {
                c.unread++;
            }
        }
        if (shown != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    shown.refresh();
                }
            });
        } else {
            notifyUnread();
        }
        return true;
    }

    /**
     * Sends as the connected user; returns false while disconnected.
     */
    public synchronized boolean sendMessage(String targetId, String text) {
        if (currentUserId == null) {
            return false;
        }
        conversation(targetId).messages.add(new Message(currentUserId, text, System.currentTimeMillis()));
        return true;
    }

    public synchronized int getUnreadCount(String targetId) {
        Conversation c = conversations.get(targetId);
        return c == null ? 0 : c.unread;
    }

    public synchronized int getTotalUnreadCount() {
        int total = 0;
        for (Conversation c : conversations.values()) {
            total += c.unread;
        }
        return total;
    }

    public void clearUnread(String targetId) {
        synchronized (this) {
            Conversation c = conversations.get(targetId);
            if (c == null || c.unread == 0) {
                return;
            }
            c.unread = 0;
        }
        notifyUnread();
    }

    private void notifyUnread() {
        OnReceiveUnreadCountChangedListener listener;
        int total;
        synchronized (this) {
            listener = unreadListener;
            total = getTotalUnreadCount();
        }
        if (listener != null) {
            listener.onMessageIncreased(total);
        }
    }

    private Conversation conversation(String targetId) {
        Conversation c = conversations.get(targetId);
        if (c == null) {
            c = new Conversation(targetId);
            conversations.put(targetId, c);
        }
        return c;
    }

    public static class Conversation {
        private final String targetId;
        private final List<Message> messages = new CopyOnWriteArrayList<>();
        private volatile String title;
        private volatile int unread;

        Conversation(String targetId) {
            this.targetId = targetId;
        }

        public String getTargetId() {
            return targetId;
        }

        public String getTitle() {
            return title;
        }

        public List<Message> getMessages() {
            return Collections.unmodifiableList(messages);
        }

        public int getUnreadCount() {
            return unread;
        }
    }

    public static class Message {
        private final String senderId;
        private final String text;
        private final long time;

        Message(String senderId, String text, long time) {
            this.senderId = senderId;
            this.text = text;
            this.time = time;
        }

        public String getSenderId() {
            return senderId;
        }

        public String getText() {
            return text;
        }

        public long getTime() {
            return time;
        }
    }
}
