/*
 * A fixed secondary menu item with the checkWifi description, the ic_wifi icon and u_2(this, 18)
 * as its click listener.
 */
package app.menu3

import android.content.Context
import android.view.View
import com.velnevio.avacme.R
import io.getstream.chat.android.ui.feature.messages.list.u_2

class WifiMenuItem : SecondaryMenuItem() {

    override fun getDefaultClickListener(): View.OnClickListener {
        return u_2(this, 18)
    }

    override fun getContentDescription(context: Context): CharSequence {
        return context.getResources().getString(R.string.checkWifi)
    }

    override fun getIconResId(): Int {
        return iconRes
    }

    /**
     * Set when the item is built; getIconResId returns it unchanged.
     */
    val iconRes: Int = R.drawable.ic_wifi

}
