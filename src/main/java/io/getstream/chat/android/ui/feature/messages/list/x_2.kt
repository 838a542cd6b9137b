package io.getstream.chat.android.ui.feature.messages.list

import android.widget.Toast
import com.velnevio.avacme.R
import downloads.DownloadCallbacks
import io.getstream.chat.android.client.p_2
import io.getstream.chat.android.models.Attachment
import io.getstream.chat.android.models.CustomObject
import io.getstream.chat.android.models.Message
import io.getstream.chat.android.state.extensions.c_2

// Runs one of the message list actions, selected by kind.
class x_2(
    @JvmField val listView: MessageListView,
    @JvmField val payload: CustomObject,
    @JvmField val kind: Int
) : Function0<Any?> {
    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                // Kinds 0 and 1 return Unit; only the download branch returns the result of c_2.d.
                listView.b0.t(payload as Message)
                return Unit
            }
            1 -> {
                listView.f0.j(payload as Message)
                return Unit
            }
            else -> {
                // Any kind other than 0 or 1 casts payload to Attachment, so a different payload
                // type throws ClassCastException here.
                val attachment = payload as Attachment
                // The toast is shown before c_2.d is called, so it says nothing about whether the
                // download succeeds.
                Toast.makeText(
                    listView.context,
                    listView.context.getString(R.string.stream_ui_message_list_download_started),
                    Toast.LENGTH_SHORT
                ).show()
                val client = p_2.d()
                return c_2.d(
                    client,
                    listView.context,
                    attachment,
                    `MessageListView$defaultAttachmentDownloadClickListener$1$1$1`(DownloadCallbacks.onSuccess),
                    `MessageListView$defaultAttachmentDownloadClickListener$1$1$2`(DownloadCallbacks.onError)
                )
            }
        }
    }
}
