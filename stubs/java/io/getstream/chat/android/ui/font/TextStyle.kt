// Stand-in for the Stream chat UI's text style (the SDK is not served here): the font, style,
// size, colour and hint that a chat view's text takes; -1 / Int.MAX_VALUE mean "not set".
package io.getstream.chat.android.ui.font

import android.graphics.Typeface

data class TextStyle(
    val fontResource: Int = -1,
    val fontAssetsPath: String? = null,
    val style: Int = -1,
    val size: Int = -1,
    val color: Int = Int.MAX_VALUE,
    val hint: String = "",
    val hintColor: Int = Int.MAX_VALUE,
    val defaultFont: Typeface = Typeface.DEFAULT,
)
