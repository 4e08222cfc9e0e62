/*
 * Lists chat conversations as plain text rows, one per conversation known to EMChatManager, each
 * formatted with its user name and unread count. The list and its adapter are built in
 * onCreateView, and refresh rebuilds every row on creation, on each resume and whenever another
 * class calls it.
 */
package com.dalvazo.forum.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.dalvazo.forum.R;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;

/**
 * The chat conversations, one row each with its unread count.
 */
public class ChatAllHistoryFragment extends Fragment {
    private ListView listView;
    private ArrayAdapter<String> adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        listView = new ListView(getActivity());
        adapter = new ArrayAdapter<>(getActivity(), R.layout.item_text);
        listView.setAdapter(adapter);
        refresh();
        return listView;
    }

    @Override
    public void onResume() {
        super.onResume();
        refresh();
    }

    public void refresh() {
        // A call made before onCreateView finds no adapter yet and does nothing.
        if (adapter == null) {
            return;
        }
        // Clearing first keeps repeated calls from listing each conversation twice.
        adapter.clear();
        for (EMConversation conversation : EMChatManager.getInstance().getAllConversations().values()) {
            adapter.add(getString(R.string.chat_conversation, conversation.getUserName(), conversation.getUnreadMsgCount()));
        }
    }

    public void scrollToTop() {
        if (listView != null) {
            listView.smoothScrollToPosition(0);
        }
    }
}
