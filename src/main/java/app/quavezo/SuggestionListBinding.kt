/*
 * Acts as a three-slot value object whose slots mean what the chosen constructor put there. Built
 * by inflate, the slots hold the title view, card and recycler view of the suggestion list. As an
 * image loading listener, first is a progress dialog, second a context and third poster data; the
 * callbacks dismiss the dialog and either open the poster display or show a download error. As a
 * completable action it hands this instance to an action of kind 5.
 */
package app.quavezo

import app.velrivik.VelmeLorAction
import android.app.Dialog
import android.app.ProgressDialog
import android.content.ClipDescription
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.velnevio.avacme.R
import com.velnevio.mydefaultpname.posters.PosterData
import com.google.android.material.card.MaterialCardView
import com.google.firebase.installations.remote.TokenResult
import com.twitter.sdk.android.tweetui.l_2
import io.reactivex.rxjava3.core.Completable
import java.io.File
import com.nostra13.universalimageloader.core.assist.FailReason
import app.sync3.CompletableAction
import app.navigation.AppNavigator
import com.nostra13.universalimageloader.core.ImageLoader
import com.nostra13.universalimageloader.utils.DiskCacheUtils
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener

/**
 * Holds three values whose meaning depends on the role the instance plays: the views of the
 * suggestion list, a content info, a token result builder, an image load listener or a
 * deferred action.
 */
class SuggestionListBinding : CompletableAction, ImageLoadingListener {
    @JvmField var first: Any? = null
    @JvmField var second: Any? = null
    @JvmField var third: Any? = null

    constructor(
        rootView: ViewGroup,
        commandsTitleTextView: View,
        suggestionsCardView: View,
        suggestionsRecyclerView: ViewGroup
    ) {
        first = commandsTitleTextView
        second = suggestionsCardView
        third = suggestionsRecyclerView
    }

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: FrameLayout): SuggestionListBinding {
            inflater.inflate(R.layout.stream_ui_suggestion_list_view, parent)
            val commandsTitleTextView =
                parent.findViewById<View>(R.id.commandsTitleTextView) as TextView?
            if (commandsTitleTextView == null) {
                val missingId: String =
                    parent.getResources().getResourceName(R.id.commandsTitleTextView)
                throw NullPointerException("Missing required view with ID: $missingId")
            }
            val suggestionsCardView =
                parent.findViewById<View>(R.id.suggestionsCardView) as MaterialCardView?
            if (suggestionsCardView == null) {
                val missingId: String =
                    parent.getResources().getResourceName(R.id.suggestionsCardView)
                throw NullPointerException("Missing required view with ID: $missingId")
            }
            val suggestionsRecyclerView =
                parent.findViewById<View>(R.id.suggestionsRecyclerView) as RecyclerView?
            if (suggestionsRecyclerView == null) {
                val missingId: String =
                    parent.getResources().getResourceName(R.id.suggestionsRecyclerView)
                throw NullPointerException("Missing required view with ID: $missingId")
            }
            return SuggestionListBinding(
                parent,
                commandsTitleTextView,
                suggestionsCardView,
                suggestionsRecyclerView
            )
        }
    }

    /**
     * Content role: first must be a Uri or null, or the cast throws ClassCastException.
     */
    fun contentUri(): Uri? {
        return first as Uri?
    }

    fun requestPermission() {}

    fun linkUri(): Uri? {
        return third as Uri?
    }

    fun unwrap(): Any? {
        return null
    }

    /**
     * Token role: second is the token string, first the expiration timestamp as a Long and third
     * the response code; a null first or second makes the non-null casts throw.
     */
    fun buildTokenResult(): TokenResult {
        if (!"".isEmpty()) {
            throw IllegalStateException("Missing required properties:".plus(""))
        }
        return TokenResult.builder().setToken(second as String).setTokenExpirationTimestamp(first as Long)
            .setResponseCode(third as TokenResult.ResponseCode).build()
    }

    fun getDescription(): ClipDescription? {
        return second as ClipDescription?
    }

    override fun onLoadingStarted(imageUri: String?, view: View?) {}

    /**
     * Deletes any disk-cache file for the URI, so a later load does not find it; the error message
     * is shown only when first holds a dialog, which is then dismissed.
     */
    override fun onLoadingFailed(imageUri: String?, view: View?, failure: FailReason?) {
        val file: File? = DiskCacheUtils.findInCache(imageUri, ImageLoader.getInstance().diskCache)
        file?.delete()
        val dialog: Dialog? = first as ProgressDialog?
        if (dialog != null) {
            dialog.dismiss()
            val context = second as Context
            l_2.y(context, null, context.resources.getString(R.string.downloading_error))
        }
    }

    /**
     * Nothing runs until the Completable is subscribed.
     */
    override fun toCompletable(): Completable {
        return Completable.fromAction(VelmeLorAction(this, 5))
    }

    /**
     * Here second is cast to Context before the dialog check, so it must be set even with no
     * dialog; a cancelled load still opens the poster when the image is already in the disk cache,
     * otherwise the error is shown.
     */
    override fun onLoadingCancelled(imageUri: String?, view: View?) {
        val context = second as Context
        val dialog: Dialog? = first as ProgressDialog?
        dialog?.dismiss()
        if (DiskCacheUtils.findInCache(imageUri, ImageLoader.getInstance().diskCache) != null) {
            AppNavigator.openPosterDisplay(context, third as PosterData)
            return
        }
        l_2.y(context, null, context.resources.getString(R.string.downloading_error))
    }

    /**
     * With a null first a completed load does nothing; the poster opens only after a dialog is
     * dismissed.
     */
    override fun onLoadingComplete(imageUri: String?, view: View?, bitmap: Bitmap?) {
        val dialog: Dialog? = first as ProgressDialog?
        if (dialog != null) {
            dialog.dismiss()
            AppNavigator.openPosterDisplay(second as Context, third as PosterData)
        }
    }

    constructor(first: Any?, second: Any?, third: Any?) {
        this.first = first
        this.second = second
        this.third = third
    }

    /**
     * All slots stay null: the Uri and description getters return null and buildTokenResult
     * throws.
     */
    constructor()
}
