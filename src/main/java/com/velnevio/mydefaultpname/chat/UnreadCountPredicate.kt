package com.velnevio.mydefaultpname.chat

import io.reactivex.rxjava3.functions.Predicate
import kotlin.jvm.internal.Ref

/** Keeps the unread-count poll going while a chat user is connected; [counter] counts the runs. */
class UnreadCountPredicate(@JvmField val counter: Ref.IntRef) : Predicate<Any> {
    override fun test(value: Any): Boolean = ChatHelper.chatClient.r() != null
}
