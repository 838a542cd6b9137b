package app.reactions.style

/**
 * Colours of the reaction editor's bubble: the primary fill and the secondary (selected) fill.
 */
data class EditReactionsViewStyle(
    val primaryColor: Int,
    val secondaryColor: Int,
)
