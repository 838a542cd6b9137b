/*
 * Provides the send-button part of a message composer. At construction the view inflates its
 * button layout into itself and wires a click listener built from this view, while every composer
 * hook is either empty or returns null. The message fields and cid are plain mutable state set
 * from outside; nothing in this class reads them.
 */
package com.velnevio.mydefaultpname.utils.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView

import com.velnevio.avacme.R

import composer.MessageComposerContent

import io.getstream.chat.android.models.Message
import io.getstream.chat.android.ui.feature.messages.list.u_2
import io.getstream.chat.android.ui.viewmodel.messages.a_2

import composing.MessageComposerContext
import kotlin.jvm.functions.Function1

import states.ComposerState

class CustomMessageSendButton @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), MessageComposerContent {
    var message: Message? = null
    var quotedMessage: Message? = null
    var threadMessage: Message? = null
    var text: String = ""
    var viewModel: a_2? = null
    var messageTag: String? = null
    // The channel the composed message goes to.
    var cid: String = ""

    // This composer part provides no record-audio button.
    override fun getRecordAudioButton(): View? = null

    /**
     * Ignoring the state leaves the button unchanged whatever the composer does.
     */
    override fun renderState(state: ComposerState) { }

    /**
     * Inflating with attachToRoot true adds the layout as a child and returns this view, so
     * findViewById searches the new children.
     */
    val sendButton: ImageView = LayoutInflater.from(context)
            .inflate(R.layout.send_message_button_view, this, true)
            .findViewById<ImageView>(R.id.btnSendMessage)
            .also { it.setOnClickListener(u_2(c = this, b = 20)) }

    override fun bindContext(messageComposerContext: MessageComposerContext) { }

    // No header is shown above this part, and a dismiss listener has nothing to close here.
    override fun getHeaderFactory(): Function1<ComposerState, View>? = null

    override fun setComposerListener(onDismiss: Function1<Any?, Unit>?) { }

}
