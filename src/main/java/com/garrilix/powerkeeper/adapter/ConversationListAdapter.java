/*
 * Renders conversations as rows showing the title, the text of the last message and an unread
 * badge. The adapter starts with an empty list so the view can attach before data arrives, and
 * setData swaps in the caller's list by reference.
 */
package com.garrilix.powerkeeper.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garrilix.powerkeeper.R;

import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.RongIM;

/**
 * 会话列表：对方名字、最后一条消息和未读数
 */
public class ConversationListAdapter extends BaseAdapter {

    private Context mContext;
    private List<RongIM.Conversation> mConversations = new ArrayList<>();

    public ConversationListAdapter(Context context) {
        mContext = context;
    }

    public void setData(List<RongIM.Conversation> conversations) {
        mConversations = conversations;
        // Without this call the list view keeps its old row count and could ask for positions past
        // the end of the new list.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mConversations.size();
    }

    @Override
    public RongIM.Conversation getItem(int position) {
        return mConversations.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.conversation_item, parent, false);
        }
        RongIM.Conversation conversation = getItem(position);
        // The last element is used as the preview, and an empty list gives an empty string rather
        // than an exception from get(-1).
        List<RongIM.Message> messages = conversation.getMessages();
        ((TextView) convertView.findViewById(R.id.tvUserName)).setText(conversation.getTitle());
        ((TextView) convertView.findViewById(R.id.tvContent)).setText(messages.isEmpty() ? "" : messages.get(messages.size() - 1).getText());
        TextView tvUnread = (TextView) convertView.findViewById(R.id.tvUnread);
        tvUnread.setText(String.valueOf(conversation.getUnreadCount()));
        // A recycled row may have been hidden, so visibility is set both ways each time; at zero
        // the badge is gone rather than showing "0".
        tvUnread.setVisibility(conversation.getUnreadCount() > 0 ? View.VISIBLE : View.GONE);
        return convertView;
    }
}
