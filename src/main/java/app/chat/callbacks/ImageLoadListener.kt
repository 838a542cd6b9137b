/*
 * Receives image loader callbacks for one contact row's photo. Only a failed load acts: it redraws
 * that row with the initials placeholder built from the saved name. The adapter parameter is not
 * kept.
 */
package app.chat.callbacks

import android.graphics.Bitmap
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.nostra13.universalimageloader.core.assist.FailReason

import com.nostra13.universalimageloader.core.listener.ImageLoadingListener

internal class ImageLoadListener(
    adapter: ContactListAdapter,
    val holder: RecyclerView.ViewHolder,
    val name: String?
) : ImageLoadingListener {
    override fun onLoadingCancelled(string: String?, view: View?) {
    }

    /**
     * The holder must be a ContactViewHolder and the name non-null, or the cast or !! throws.
     */
    override fun onLoadingFailed(string: String?, view: View?, failInfo: FailReason?) {
        val vh = holder as ContactViewHolder
        ContactListAdapter.bindPlaceholder(vh, this.name!!)
    }

    override fun onLoadingStarted(string: String?, view: View?) {
    }

    override fun onLoadingComplete(string: String?, view: View?, bitmap: Bitmap?) {
    }
}
