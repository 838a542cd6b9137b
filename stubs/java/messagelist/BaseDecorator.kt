// Stand-in for the Stream chat UI's message decorator base (the SDK is not served here): the
// message list calls decorate for each bound message item with its view holder; each view holder
// type has its own overload, and an overload not overridden leaves the item as it is.
package messagelist

import io.MessageItemData
import io.getstream.chat.android.ui.feature.messages.list.adapter.viewholder.impl.a_2
import io.getstream.chat.android.ui.feature.messages.list.adapter.viewholder.impl.b_2
import io.getstream.chat.android.ui.feature.messages.list.adapter.viewholder.impl.c_2
import io.getstream.chat.android.ui.feature.messages.list.adapter.viewholder.impl.d_2
import io.getstream.chat.android.ui.feature.messages.list.adapter.viewholder.impl.e_2
import viewholder.MessageViewHolder

abstract class BaseDecorator {
    open fun decorate(viewHolder: a_2, data: MessageItemData) = Unit

    open fun decorate(viewHolder: b_2, data: MessageItemData) = Unit

    open fun decorate(viewHolder: MessageViewHolder, data: MessageItemData) = Unit

    open fun decorate(viewHolder: c_2, data: MessageItemData) = Unit

    open fun decorate(viewHolder: d_2, data: MessageItemData) = Unit

    open fun decorate(viewHolder: e_2, data: MessageItemData) = Unit
}
