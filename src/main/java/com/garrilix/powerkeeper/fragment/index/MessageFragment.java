/*
 * Lists the user's chat conversations from the RongIM client and opens a one-to-one chat for the
 * tapped row. The list is reloaded in full from RongIM each time the fragment resumes and each
 * time an event tagged "newMessage" arrives on the default EventBus, for which the fragment is
 * registered while its view exists.
 */
package com.garrilix.powerkeeper.fragment.index;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.garrilix.powerkeeper.R;
import com.garrilix.powerkeeper.adapter.ConversationListAdapter;
import com.garrilix.powerkeeper.utils.RIMUtils;
import com.garrilix.powerkeeper.widget.GeneralHeadLayout;

import io.rong.imkit.RongIM;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 消息：当前用户的会话列表，点击打开会话；新消息到达时刷新
 */
public class MessageFragment extends Fragment implements AdapterView.OnItemClickListener {

    private ConversationListAdapter adapter;

    public static MessageFragment newInstance(String param1, String param2) {
        return new MessageFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_message, container, false);
        ((GeneralHeadLayout) view.findViewById(R.id.generalHeadLayout)).setTitle("消息");
        ListView lvContent = (ListView) view.findViewById(R.id.lvContent);
        adapter = new ConversationListAdapter(getActivity());
        lvContent.setAdapter(adapter);
        // The tvEmpty view is shown in place of the list whenever the adapter has no
        // conversations.
        lvContent.setEmptyView(view.findViewById(R.id.tvEmpty));
        lvContent.setOnItemClickListener(this);
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        refresh();
    }

    @Subscriber(tag = "newMessage")
    public void newMessage(int messageNum) {
        refresh();
    }

    private void refresh() {
        adapter.setData(RongIM.getInstance().getConversationList());
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        RongIM.Conversation conversation = adapter.getItem(position);
        RIMUtils.startSingleChat(getActivity(), conversation.getTargetId(), conversation.getTitle());
    }

    @Override
    public void onDestroyView() {
        // Pairs with the register in onCreateView, so a recreated view does not leave an extra
        // registration behind.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }
}
