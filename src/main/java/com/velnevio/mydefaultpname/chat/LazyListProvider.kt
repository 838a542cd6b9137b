/*
 * Implements ListProvider by holding one Lazy value and returning it, cast to List, from
 * provideList. Each of the four constructors sets mode and that Lazy. The first two store tagged
 * loggers, mode 3 defers a DecoratorListFactory built from its eight arguments, and mode 0 defers
 * ListFactory(5). A deferred value is created on its first read unless a constructor reads it
 * sooner.
 */
package com.velnevio.mydefaultpname.chat

import android.content.Context
import android.os.Build
import avatars.ShowAvatarPredicate
import backgrounds.MessageBackgroundFactory
import dates.DateFormatter
import decorators.DecoratorListFactory
import io.getstream.chat.android.models.Channel
import io.getstream.chat.android.ui.feature.messages.list.d1_2
import io.getstream.log.Priority
import java.util.ArrayList
import java.util.concurrent.CountDownLatch
import kotlin.jvm.functions.Function1
import lists.ListProvider
import loggers.LoggerProvider
import providers.ListFactory
import text.Concat

class LazyListProvider : ListProvider {
    val mode: Int
    val lazyList: Lazy<Any?>

    constructor(mode: Int) {
        this.mode = mode
        when (mode) {
            // Only mode 4 uses the "Chat:Transliterator" tag; any other value passed to this
            // constructor gets the other tag.
            4 -> {
                val lazy = LoggerProvider.taggedLogger(this, "Chat:Transliterator")
                this.lazyList = lazy
                val sdkInt = Build.VERSION.SDK_INT
                // Below API 29 the logger is created during construction to write one debug line
                // that includes the SDK level; from API 29 up it stays lazy.
                if (sdkInt < 29) {
                    val logger = lazy.value
                    val validator = logger.validator
                    val tag = logger.tag
                    val priority = Priority.DEBUG
                    // The message is built and written only if the logger's validator accepts
                    // DEBUG for this tag.
                    if (validator.isLoggable(priority, tag)) {
                        logger.logWriter.log(
                            priority,
                            tag,
                            Concat.wrap(
                                sdkInt,
                                "This android version: ",
                                " doesn't support transliteration natively. User a custom StreamTransliterator to add transliteration.",
                            ),
                            null,
                        )
                    }
                }
            }
            else -> this.lazyList = LoggerProvider.taggedLogger(this, "Chat:OfflineSyncFirebaseMessagingHandler")
        }
    }

    constructor(
        context: Context,
        extractorCallBack: io.getstream.chat.android.ui.feature.messages.list.y,
    ) {
        // This constructor always sets mode 1 and keeps only the "WaveformExtractor" logger as
        // lazyList.
        this.mode = 1
        this.lazyList = LoggerProvider.taggedLogger(
            this,
            "WaveformExtractor",
        )
        CountDownLatch(1)
        ArrayList<Any>()
    }

    constructor(
        showAvatarPredicate: ShowAvatarPredicate,
        channel: Channel,
        decoratorPredicate: io.getstream.chat.android.ui.feature.messages.list.l_2,
        deletedMessageVisibility: io.getstream.chat.android.ui.feature.messages.list.t_2,
        messageListViewStyle: d1_2,
        getLanguageDisplayName: Function1<String, String>,
        dateFormatter: DateFormatter,
        messageBackgroundFactory: MessageBackgroundFactory,
    ) {
        this.mode = 3
        // DecoratorListFactory is the Lazy initializer, so it runs with these arguments only on
        // the first read of lazyList.value, normally through provideList.
        this.lazyList = lazy(
            DecoratorListFactory(
                showAvatarPredicate,
                channel,
                decoratorPredicate,
                deletedMessageVisibility,
                messageListViewStyle,
                getLanguageDisplayName,
                dateFormatter,
                messageBackgroundFactory,
            ),
        )
    }

    constructor(
        channel: Channel,
        dateFormatter: DateFormatter,
        messageListViewStyle: d1_2,
        showAvatarPredicate: ShowAvatarPredicate,
        messageBackgroundFactory: MessageBackgroundFactory,
        deletedMessageVisibility: io.getstream.chat.android.ui.feature.messages.list.t_2,
        getLanguageDisplayName: Function1<String, String>,
    ) {
        this.mode = 0
        // Mode 0 builds its list from ListFactory(5) alone, on first access.
        this.lazyList = lazy(ListFactory(5))
    }

    override fun provideList(): List<*>? {
        // Both branches read lazyList.value, creating it on the first call, and cast it to List; a
        // value that is not a List throws ClassCastException.
        when (mode) {
            0 -> return lazyList.value as List<*>?
            else -> return lazyList.value as List<*>?
        }
    }
}
