package app.text

import android.text.method.LinkMovementMethod
import android.widget.TextView

/** Makes the links of [textView] clickable once it is installed as the view's movement method. */
open class TextLinkMovementMethod(@JvmField val textView: TextView) : LinkMovementMethod()
