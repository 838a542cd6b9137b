/*
 * Caches one spinner row's textView and iv1 views. A null view, or a missing id, makes the cast
 * throw.
 */
package app.profile

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.velnevio.avacme.R

class RibbonViewHolder(
    v: View?,
) {
    val textView: TextView =
        v?.findViewById<View>(R.id.textView) as TextView
    val imageView: ImageView =
        v?.findViewById<View>(R.id.iv1) as ImageView
}
