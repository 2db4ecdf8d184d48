package com.garrilix.powerkeeper.utils;

import android.content.Context;

import com.garrilix.powerkeeper.RApplication;
import com.garrilix.powerkeeper.entity.User;

import io.rong.imkit.RongIM;

import org.simple.eventbus.EventBus;

/**
 * 融云即时通讯助手: connects the stored user, reports the unread total as the "newMessage" event
 * and opens private chats.
 */
public class RIMUtils {

    /**
     * Posts the unread total on "newMessage" while it is above zero (the subscriber shows a badge
     * for any event), and connects the stored user when not connected yet.
     */
    public static void registUnReadedListener() {
        RongIM.getInstance().setOnReceiveUnreadCountChangedListener(new RongIM.OnReceiveUnreadCountChangedListener() {
            @Override
            public void onMessageIncreased(int count) {
                // Zero posts nothing, because subscribers show a badge for any event.
                if (count > 0) {
                    EventBus.getDefault().post(count, "newMessage");
                }
            }
        });
        User user = UserUtils.getUser(RApplication.getContext());
        // Connects with the stored user's id. With no logged-in user nothing connects.
        if (user != null && !RongIM.getInstance().isConnected()) {
            RongIM.getInstance().connect(user.getId());
        }
    }

    /**
     * targetUserId is the other party's id, the same kind of id passed to connect.
     */
    public static void startSingleChat(Context context, String targetUserId, String title) {
        RongIM.getInstance().startPrivateChat(context, targetUserId, title);
    }
}
