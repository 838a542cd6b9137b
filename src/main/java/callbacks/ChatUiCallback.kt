package callbacks

/** One of the chat screens' customisation callbacks; [kind] selects which. */
class ChatUiCallback(@JvmField val kind: Int)
