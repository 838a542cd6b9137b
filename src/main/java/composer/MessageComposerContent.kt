/*
 * The composer hands each part its context and pushes every new ComposerState through renderState;
 * the header factory turns a state into a view, and a null factory or button means the part has
 * none.
 */
package composer

import android.view.View
import composing.MessageComposerContext
import kotlin.jvm.functions.Function1
import states.ComposerState

/**
 * One part of the message composer: bound to the composer's context, told every state change,
 * and able to supply a header, an audio-record button and a dismiss listener.
 */
interface MessageComposerContent {
    fun bindContext(messageComposerContext: MessageComposerContext)

    fun renderState(state: ComposerState)

    fun getHeaderFactory(): Function1<ComposerState, View>?

    fun getRecordAudioButton(): View?

    fun setComposerListener(onDismiss: Function1<Any?, Unit>?)
}
