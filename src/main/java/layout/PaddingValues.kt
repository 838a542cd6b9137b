package layout

/** Padding of a view's four sides, in pixels. */
data class PaddingValues(
    val start: Int,
    val top: Int,
    val end: Int,
    val bottom: Int,
)
