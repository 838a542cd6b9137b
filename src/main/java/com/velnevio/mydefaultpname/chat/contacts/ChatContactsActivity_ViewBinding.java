/*
 * Fills ChatContactsActivity's search box, clear icon and list from the source view, and links
 * each field to its view id. unbind forgets the target, so a binding can be released only once.
 */
package com.velnevio.mydefaultpname.chat.contacts;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnevio.avacme.R;

public class ChatContactsActivity_ViewBinding implements Unbinder {
  public ChatContactsActivity target;

  /** Each view is required: a missing id or a wrong view type fails here, while binding. */
  public ChatContactsActivity_ViewBinding(ChatContactsActivity target, View source) {
    this.target = target;

    // Each lookup names its field, so a failure points at the field that could not be bound.
    target.searchBox = Utils.findRequiredViewAsType(source, R.id.search_box, "field 'searchBox'", AppCompatEditText.class);
    target.searchClearImageView = Utils.findRequiredViewAsType(source, R.id.search_clear_iv, "field 'searchClearImageView'", ImageView.class);
    target.chatList = Utils.findRequiredViewAsType(source, R.id.chat_list, "field 'chatList'", RecyclerView.class);
  }

  @Override
  public final void unbind() {
    ChatContactsActivity target = this.target;
    // A second unbind throws, because the first set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
  }
}
