package app.chat.callbacks

import android.graphics.Bitmap
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import app.webview2.FailInfo

import imageloading.CacheListener

/**
 * The adapter argument is accepted but not stored.
 */
internal class ImageLoadListener(
    adapter: ContactListAdapter,
    val holder: RecyclerView.ViewHolder,
    val name: String?
) : CacheListener {
    override fun onLoadingCancelled(view: View?, string: String?) {
    }

    override fun onLoadingFailed(string: String?, view: View?, failInfo: FailInfo?) {
        // Assumes the holder is a ContactViewHolder; any other holder type throws
        // ClassCastException.
        val vh = holder as ContactViewHolder
        // Throws if name is null, so callers must pass a non-null display name.
        ContactListAdapter.bindPlaceholder(vh, this.name!!)
    }

    override fun onLoadingStarted(view: View?, string: String?) {
    }

    override fun onLoadingComplete(string: String?, view: View?, bitmap: Bitmap?) {
    }
}
