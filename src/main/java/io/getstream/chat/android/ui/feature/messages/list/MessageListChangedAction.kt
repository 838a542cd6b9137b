/*
 * Reacts to a message list change: it stores the end-of-new-messages flag on the view's scroll
 * helper Q, refreshes a helper view's visibility, then decides whether to jump to the last item.
 * Forced runs always jump; unforced runs must pass a gate of several flags before a second test
 * picks whether to scroll.
 */
package io.getstream.chat.android.ui.feature.messages.list

import android.view.View
import io.getstream.chat.android.ui.feature.messages.list.adapter.internal.MessageListItemAdapter
import io.getstream.log.Priority

internal class MessageListChangedAction(val messageListView: MessageListView, val forceScroll: Boolean, val newMessagesState: mp.a_2, val initialList: Boolean, val messages: List<Any>) : () -> Unit {
    override fun invoke() {
        val scrollHelper = this.messageListView.Q
        val hasNewMessages = this.newMessagesState.b

        // Use initialList to determine if we should scroll to bottom
        val shouldScrollToBottomOnInitialLoad = initialList && messages.isNotEmpty()

        val endOfNewMessagesReached = this.newMessagesState.e
        val isAtBottom = scrollHelper.k
        val alwaysScrollToBottom = scrollHelper.f

        val logger = scrollHelper.c()
        // The string is built only when DEBUG logging is enabled.
        if (logger.c.a(Priority.DEBUG, logger.a)) {
            logger.b.a(
                Priority.DEBUG,
                logger.a,
                "[onMessageListChanged] isInitialList: $shouldScrollToBottomOnInitialLoad, hasNewMessages: $hasNewMessages" +
                    ", endOfNewMessagesReached: $endOfNewMessagesReached, isAtBottom: $isAtBottom",
                null,
            )
        }
        // Both updates come before every early return, so each call makes them.
        scrollHelper.i = endOfNewMessagesReached
        scrollHelper.b.visibility = if (scrollHelper.d()) View.VISIBLE else View.GONE

        // Unforced runs stop unless the end of new messages is reached, the flag read through
        // delegate g is true and new messages exist; hasNewMessages false returns here even for an
        // initial list.
        if (!forceScroll) {
            if (!endOfNewMessagesReached ||
                !(scrollHelper.g.getValue(scrollHelper, ro.c_2.l[1]) as Boolean) ||
                !hasNewMessages
            ) {
                return
            }
            val adapter = scrollHelper.a_3.u as MessageListItemAdapter
            // An empty adapter list also ends an unforced run.
            if (adapter.d.f.isEmpty()) {
                return
            }
        }

        if (forceScroll) {
            // A forced scroll skips every flag below and targets the last index of the list from
            // a().
            scrollHelper.b().N0(scrollHelper.a().lastIndex)
        } else {
            val verboseLogger = scrollHelper.c()
            if (verboseLogger.c.a(Priority.VERBOSE, verboseLogger.a)) {
                val lastMessage = scrollHelper.a().lastOrNull() as? io.d_2
                val isLastMessageMine = lastMessage?.c ?: false
                val alwaysScroll = alwaysScrollToBottom.getValue(scrollHelper, ro.c_2.l[0]) as Boolean
                verboseLogger.b.a(
                    Priority.VERBOSE,
                    verboseLogger.a,
                    "[shouldScrollToBottom] hasNewMessages: $hasNewMessages, endOfNewMessagesReached: $endOfNewMessagesReached" +
                        ", isInitialList: $shouldScrollToBottomOnInitialLoad, isLastMessageMine: $isLastMessageMine" +
                        ", isAtBottom: $isAtBottom, alwaysScrollToBottom: $alwaysScroll",
                    null,
                )
            }

            // On this path the early return has already ensured both flags, so the inner branch
            // decides. Example: not initial, last item's c false, not at bottom and always-scroll
            // true gives true; with always-scroll false the result is false and nothing moves.
            val shouldScrollToBottom = if (hasNewMessages && endOfNewMessagesReached) {
                if (shouldScrollToBottomOnInitialLoad) {
                    // Always scroll to bottom when it's part of the initial message list.
                    true
                } else {
                    val lastMessage = scrollHelper.a().lastOrNull() as? io.d_2
                    lastMessage?.c == true || isAtBottom ||
                        alwaysScrollToBottom.getValue(scrollHelper, ro.c_2.l[0]) as Boolean
                }
            } else false

            val resultLogger = scrollHelper.c()
            if (resultLogger.c.a(Priority.VERBOSE, resultLogger.a)) {
                resultLogger.b.a(
                    Priority.VERBOSE,
                    resultLogger.a,
                    "[onMessageListChanged] shouldScrollToBottom: $shouldScrollToBottom",
                    null,
                )
            }
            if (shouldScrollToBottom) {
                scrollHelper.b().N0(scrollHelper.a().lastIndex)
                // Only the unforced path makes this follow-up call after scrolling.
                scrollHelper.d.b.W.l()
            }
        }
    }
}
