package states

/**
 * What the message composer shows: the text typed so far and whether it can be sent.
 */
data class ComposerState(
    val inputValue: String = "",
    val canSendMessage: Boolean = true,
)
