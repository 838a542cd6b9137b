package text

/**
 * The settings a text layout is built from: the text, the widest line allowed and the most lines
 * shown.
 */
class TextLayoutBuilder(
    var text: CharSequence = "",
    var maxWidth: Float = Float.MAX_VALUE,
    var maxLines: Int = Int.MAX_VALUE,
)
