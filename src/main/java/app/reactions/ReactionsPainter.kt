/*
 * Holds drawing state for an edit-reactions view: two anti-aliased fill paints coloured from the
 * style, plus size values starting at zero and an active flag starting at false.
 */
package app.reactions

import android.graphics.Paint
import app.reactions.style.EditReactionsViewStyle

class ReactionsPainter(val style: EditReactionsViewStyle) {
    var width: Int = 0
    var height: Int = 0

    val primaryPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        // Qualified because inside apply a bare style names the Paint's own style.
        color = this@ReactionsPainter.style.primaryColor
        this.style = Paint.Style.FILL
    }

    val secondaryPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = this@ReactionsPainter.style.secondaryColor
        this.style = Paint.Style.FILL
    }

    var active: Boolean = false
}
