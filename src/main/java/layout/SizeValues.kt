package layout

/** Width and height of a view, in pixels. */
data class SizeValues(
    val width: Int,
    val height: Int,
)
