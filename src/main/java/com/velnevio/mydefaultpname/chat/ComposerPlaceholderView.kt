/*
 * Composer content that does nothing: a FrameLayout that ignores the bound context, state updates
 * and listener, and returns null for the header factory and the record-audio button, so it adds no
 * views or behavior.
 */
package com.velnevio.mydefaultpname.chat

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import composer.MessageComposerContent
import composing.MessageComposerContext
import kotlin.jvm.functions.Function1
import states.ComposerState

class ComposerPlaceholderView(context: Context) : FrameLayout(context), MessageComposerContent {
    override fun bindContext(messageComposerContext: MessageComposerContext) {
        // No-op
    }

    override fun renderState(state: ComposerState) {
        // No-op
    }

    override fun getHeaderFactory(): Function1<ComposerState, View>? = null

    override fun getRecordAudioButton(): View? = null

    override fun setComposerListener(onDismiss: Function1<Any?, Unit>?) {
        // No-op
    }
}
