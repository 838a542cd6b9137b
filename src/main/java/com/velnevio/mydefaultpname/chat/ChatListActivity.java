/*
 * The view model owns the rows. onCreate gets it, builds the views, then observes chatListData
 * before asking for the first load, so the answer reaches showChats. The list adapter draws rows
 * through its AsyncListDiffer, and a separate SwipeDeleteCallback over the same RecyclerView
 * handles swipes. deleteConversationIfActionWasSuccessful then closes or undoes a swipe once the
 * delete call answers.
 */
package com.velnevio.mydefaultpname.chat;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velnevio.avacme.R;
import com.velnevio.mydefaultpname.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import app.chat.callbacks.SearchTextWatcher;
import chat.swipe.SwipeDeleteCallback;
import chat.swipe.TouchSimulatorKt;
import io.getstream.result.Result;

/**
 * The user's chat conversations. Rows swipe left to a delete tab; the search box filters by name
 * and message text (SearchTextWatcher kind 3); a tap opens the conversation.
 */
public class ChatListActivity extends BaseActivity {

    public ChatListViewModel viewModel;

    /** The swipe-to-delete handler of the list; null until the views are set up. */
    public SwipeDeleteCallback chatAdapter;

    public ChatListAdapter listAdapter;

    public RecyclerView chatList;

    public View searchLayout;

    public View noChats;

    public ImageView searchClearImageView;

    public EditText searchBox;

    public RecyclerView getChatList() {
        return chatList;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_list);
        setTitle(R.string.chat_search_hint);
        // The view model is scoped to the activity, so the same instance and its rows come back
        // after a rotation. loadChannels still runs again below.
        viewModel = new ViewModelProvider(this).get(ChatListViewModel.class);
        setupListViews();
        getOnBackPressedDispatcher().addCallback(this, new BackPressHandler(this, 1));
        viewModel.chatListData.observe(this, this::showChats);
        viewModel.loadChannels();
    }

    /** BaseActivity's onCreate calls this before the layout is set: the list is set up after. */
    @Override
    public void setupViews() {
    }

    void setupListViews() {
        searchLayout = findViewById(R.id.chat_search_layout);
        searchBox = findViewById(R.id.chat_search_box);
        searchClearImageView = findViewById(R.id.chat_search_clear);
        chatList = findViewById(R.id.chat_list_recycler);
        noChats = findViewById(R.id.chat_no_chats);
        listAdapter = new ChatListAdapter(this, viewModel);
        chatList.setLayoutManager(new LinearLayoutManager(this));
        chatList.setAdapter(listAdapter);
        chatAdapter = new SwipeDeleteCallback(this, chatList) {
        };
        searchBox.addTextChangedListener(new SearchTextWatcher(this, 3));
        // setText fires the text watcher like typing does, so clearing the box also resets the
        // search.
        searchClearImageView.setOnClickListener(v -> searchBox.setText(""));
    }

    /** Shows the rows, or the no-conversations note when there are none. */
    void showChats(List<ChatListItem> items) {
        if (items == null || items.isEmpty()) {
            noChats.setVisibility(View.VISIBLE);
            chatList.setVisibility(View.GONE);
        } else {
            chatList.setVisibility(View.VISIBLE);
            noChats.setVisibility(View.GONE);
        }
        // AsyncListDiffer ignores a list that is the same instance as its current one, so a fresh
        // copy makes every update diff. A null list clears the rows.
        listAdapter.differ.submitList(items == null ? null : new ArrayList<Object>(items));
    }

    /**
     * On success the row at [position] is swiped away and the channels reloaded; otherwise a
     * message is shown and the swiped row is put back.
     */
    public void deleteConversationIfActionWasSuccessful(Result<?> result, int position) {
        if (result instanceof Result.Success) {
            // This is null when the row is off screen or not laid out. No swipe animation runs
            // then, but the reload below still refreshes the list.
            RecyclerView.ViewHolder row = chatList.findViewHolderForAdapterPosition(position);
            View itemView = row != null ? row.itemView : null;
            if (itemView != null) {
                TouchSimulatorKt.simulateSwipe(chatList, itemView);
            }
            viewModel.loadChannels();
        } else {
            Toast.makeText(this, "Failed to delete chat", Toast.LENGTH_SHORT).show();
            // chatAdapter is null only before setupListViews has run.
            if (chatAdapter != null) {
                chatAdapter.recoverActiveItem();
            }
        }
    }
}
