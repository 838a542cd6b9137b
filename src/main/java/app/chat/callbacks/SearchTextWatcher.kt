/*
 * A TextWatcher picks its behaviour from the integer type passed with the target, and each branch
 * casts the target to the class it expects. Most work happens in afterTextChanged. There, the chat
 * contacts and chat list search boxes filter their view model's cached items and publish the
 * result to its LiveData. Other types forward the text to a composer, a search input, a poll
 * holder or a user list query, or force it to uppercase. onTextChanged changes a text colour,
 * filters a fragment, resets BMI results or toggles a clear button, and beforeTextChanged does
 * nothing.
 */
package app.chat.callbacks

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.TextView
import app.channel.ChannelExtensions
import app.contact.DateFormatter
import app.search.SearchQueryTask
import app.text.TextLinkMovementMethod
import com.velnevio.avacme.R
import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.actionbar.fragments.SearchableListFragment
import com.velnevio.mydefaultpname.appusers.AppUser
import com.velnevio.mydefaultpname.architecture.ui.feature.userlist.UserListActivity
import com.velnevio.mydefaultpname.bmi.BodyMassIndexActivity
import com.velnevio.mydefaultpname.chat.ChatHelper
import com.velnevio.mydefaultpname.chat.ChatListActivity
import com.velnevio.mydefaultpname.chat.ChatListItem
import com.velnevio.mydefaultpname.chat.ChatListViewModel
import com.velnevio.mydefaultpname.chat.contacts.ChatContactsActivity
import com.google.android.material.search.SearchView
import io.getstream.chat.android.models.Channel
import io.getstream.chat.android.ui.feature.messages.composer.content.DefaultMessageComposerCenterContent
import io.getstream.chat.android.ui.feature.search.SearchInputView
import java.util.Locale

/**
 * Type numbers are read separately in each callback, so one type can mean different things: type 3
 * does nothing in onTextChanged but filters the chat list in afterTextChanged.
 */
class SearchTextWatcher(
    private val target: Any,
    private val type: Int
) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        when (type) {
            else -> {}
        }
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        when (type) {
            0 -> {}

            1 -> {
                // The colour changes only once text is non-empty; clearing the field keeps
                // whatever colour was last set.
                if (s != null && s.length > 0) {
                    target as TextView
                    target.setTextColor(
                        target.context.resources.getColor(R.color.attendee_profile_text, null)
                    )
                }
            }

            2 -> {
                target as SearchableListFragment

                // The query is stored before the filter runs, so the fragment holds the current
                // text, which may be null.
                target.query = s
                target.applyFilter(s)
            }

            // Type 11 is matched before the 3..10 range, so only types 12 and above, or negative
            // types, reach the SearchView branch.
            11 -> {
                target as BodyMassIndexActivity
                target.resetResults()
            }

            in 3..10 -> {}

            else -> {
                (target as SearchView).findViewById<View>(com.google.android.material.R.id.open_search_view_clear_button).visibility = if (s!!.length > 0) View.VISIBLE else View.GONE
            }
        }
    }

    override fun afterTextChanged(text: Editable?) {
        when (type) {
            0 -> {
                val act = target as ChatContactsActivity

                // Non-empty text shows the clear icon; empty text hides it and drops focus from
                // the search box.
                if (text.toString().isNotEmpty()) {
                    act.searchClearImageView.visibility = View.VISIBLE
                } else {
                    act.searchClearImageView.visibility = View.GONE
                    com.bumptech.glide.c_2.hideKeyboard(act)
                    act.searchBox.clearFocus()
                }

                val viewModel: ChatContactsViewModel = act.viewModel

                val keyword = text.toString()
                val users = viewModel.items
                val usersStream = viewModel.liveData

                // An empty keyword republishes the full cached list; otherwise a new filtered list
                // is published and viewModel.items stays unchanged.
                if (keyword.isEmpty()) {
                    usersStream.setValue(users)
                } else {
                    val list: ArrayList<AppUser> = arrayListOf()
                    // The cast assumes viewModel.items is an ArrayList of AppUser.
                    for (user in users as ArrayList<AppUser>) {
                        // The test is whether the user name contains the keyword; keyword "an"
                        // matches "anna". A null chatUserName throws.
                        if (user.chatUserName!!.contains(keyword)) {
                            list.add(user)
                        }
                    }
                    usersStream.setValue(list)
                }
            }

            1, 2 -> {}

            3 -> {
                val act = target as ChatListActivity

                if (text.toString().isNotEmpty()) {
                    act.searchClearImageView.visibility = View.VISIBLE
                } else {
                    act.searchClearImageView.visibility = View.GONE
                    // resetSearch is called only when the list adapter already exists.
                    act.listAdapter?.resetSearch()
                    com.bumptech.glide.c_2.hideKeyboard(act)
                    act.searchBox.clearFocus()
                }

                val viewModel: ChatListViewModel = act.viewModel

                val keyword = text.toString()
                val items = viewModel.items
                val itemsStream = viewModel.liveData

                if (keyword.isEmpty()) {
                    itemsStream.setValue(items)
                } else {
                    val list: ArrayList<ChatListItem> = arrayListOf()
                    for (item in items as ArrayList<ChatListItem>) {
                        // The test uses contains without ignoreCase, so the keyword "Hi" does not
                        // match a last message "hi there".
                        if (item.lastMessage.contains(keyword)) {
                            item.lastMessage = item.lastMessage
                            list.add(item)
                        }
                    }

                    // Channels with a matching message that are not listed yet
                    val messageMatches: ArrayList<ChatListItem> = arrayListOf()
                    // In this second pass, a channel qualifies when any message text contains the
                    // keyword and the channel has a member other than the current user; the first
                    // such message and member are used.
                    for (channel in viewModel.channels as ArrayList<Channel>) {
                        val message = channel.messages.firstOrNull { it.text.contains(keyword) }
                            ?: continue
                        val member = channel.members.firstOrNull { it.user.id != viewModel.currentUserId }
                            ?: continue

                        // Only channels whose cid is not already in the filtered list produce a
                        // new item, so a channel matched by its last message is not added twice.
                        if (list.firstOrNull { it.cid == channel.cid } == null) {
                            val photo = member.user.extraData["photo"] as String?
                            ChatHelper.chatClient
                            // Both the display name and the message text pass through highlight
                            // with the keyword before they go into the item.
                            val name = ChatListViewModel.highlight(
                                ChatHelper.getDisplayName(member.user),
                                keyword
                            )
                            val messageText = ChatListViewModel.highlight(message.text, keyword)
                            val date = DateFormatter.formatDate(channel.lastMessageAt)
                            val unreadCount = ChannelExtensions.unreadCount(channel)
                            val cid = channel.cid
                            // The event and client ids come from the application's current
                            // conference, not from the channel.
                            val eventId: String = EventScribeApplication.getConference().eventId
                            val clientId: String = EventScribeApplication.getConference().clientId
                            messageMatches.add(
                                ChatListItem(
                                    cid,
                                    photo,
                                    name,
                                    messageText,
                                    date!!,
                                    unreadCount,
                                    eventId,
                                    clientId
                                )
                            )

                            val duplicate = list.firstOrNull { it.cid == channel.id }
                            if (duplicate != null) {
                                list.remove(duplicate)
                            }
                        }
                    }
                    // Last-message matches come first and message-only matches follow; for
                    // example, two list matches and one extra channel publish three entries in
                    // that order.
                    itemsStream.setValue(list + messageMatches)
                }
            }

            // Null text is forwarded as an empty string.
            4 -> {
                (target as DefaultMessageComposerCenterContent).f?.invoke(
                    text?.toString() ?: ""
                )
            }

            5 -> {
                // The target acts as a one-slot holder: it is cleared on every change and then
                // holds the latest text only when that text is non-empty.
                target as ArrayList<String>
                target.clear()
                if (text.toString().isNotEmpty()) {
                    target.add(text.toString())
                }
            }

            6 -> {
                target as SearchInputView
                target.c(text)
                if (!target.j) {
                    val query = target.a()
                    target.f.a(SearchQueryTask(target, query))
                }
            }

            7 -> {
                val holder =
                    target as io.getstream.chat.android.ui.feature.messages.composer.attachment.picker.poll.h
                holder.N.invoke(holder.O.a, text.toString())
            }

            8 -> {
                target as UserListActivity

                // Every change sends the whole current text as a new user list query.
                target.viewModel.userListQuery(text.toString())
            }

            9 -> {
                target as EditText

                val input = text!!.toString()
                // The text is rewritten only when it differs from its uppercase form, e.g. "ab"
                // becomes "AB". setText fires this watcher again, and the second pass finds equal
                // strings and stops, so the loop ends.
                if (input != input.uppercase(Locale.getDefault())) {
                    val inputUpper = input.uppercase(Locale.getDefault())
                    target.setText(inputUpper)
                    // Without this call the cursor would not stay at the end of the rewritten
                    // text.
                    target.setSelection(inputUpper.length)
                }
            }

            10 -> {
                target as TextLinkMovementMethod

                // The movement method is assigned again on each text change.
                target.textView.movementMethod = target
            }

            else -> {}
        }
    }
}
