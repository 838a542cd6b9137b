package composing

/**
 * What a composer content view is bound to: the composer's style, here its hint text.
 */
data class MessageComposerContext(val hint: String = "")
