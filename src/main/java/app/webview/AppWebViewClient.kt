/*
 * Drives page loading feedback and link handling for two hosts, chosen by constructor: mode 0
 * serves LmsLoginActivity and mode 1 serves WebviewActivity. onPageStarted sets pageLoading and
 * shows the host's loading view, and onPageFinished reads that flag to decide what to do when a
 * page ends. In mode 0 a finished page under a user path yields the user id, which is stored
 * before the LMS home screen opens. In mode 1 finishing hides the loading view, and
 * shouldOverrideUrlLoading routes phone, mail, document and web links, while mode 0 leaves that
 * decision to the base class.
 */
package app.webview

import android.content.Intent
import android.graphics.Bitmap
import android.net.MailTo
import android.net.Uri
import android.support.v4.media.session.g_2
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient

import com.bumptech.glide.d_2
import com.velnevio.avacme.R
import com.velnevio.mydefaultpname.WebviewActivity
import com.velnevio.mydefaultpname.architecture.ui.feature.lms.home.LmsHomeActivity
import com.velnevio.mydefaultpname.architecture.ui.feature.lms.login.LmsLoginActivity
import com.velnevio.mydefaultpname.base.BaseActivity

import app.webview2.FileNames

class AppWebViewClient : WebViewClient {

    /**
     * Kept as BaseActivity and cast back in each callback, so the mode and the host's real type
     * must match or the cast throws.
     */
    @JvmField val host: BaseActivity
    @JvmField val mode: Int

    /**
     * Only onPageStarted sets this to true and nothing shown resets it, so once any page has
     * started it stays true for the life of the client.
     */
    @JvmField var pageLoading = false

    constructor(activity: LmsLoginActivity) : super() {
        mode = 0

        host = activity
    }

    constructor(activity: WebviewActivity) : super() {
        mode = 1

        host = activity

        pageLoading = false
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        when (mode) {
            0 -> {
                super.onPageFinished(view, url)

                (host as LmsLoginActivity).run {
                    // A host that is finishing or destroyed gets no view changes or navigation.
                    if (isDestroyed || isFinishing)
                        return

                    // A finish reported before any start reloads the same URL, so the page runs
                    // through onPageStarted and sets the flag.
                    if (!pageLoading) {
                        if (url != null && view != null)
                            view.loadUrl(url)
                        return
                    }
                    // A URL such as "/lms/login" or one without "/user" only hides the spinner;
                    // "/lms/user/1234" passes on to the id extraction.
                    if (url == null || url.isEmpty() || (!url.contains("/user/") && !url.contains("/user")) || url.contains("login")) {
                        webViewLoading.visibility = View.GONE
                        return
                    }

                    if (url.contains("/user/")) {
                        // the user id is the last path segment of the page reached after login
                        val startIndex = url.lastIndexOf("/")
                        if (url.length > startIndex) {
                            // For "/lms/user/1234", lastIndexOf gives the slash before "1234", and
                            // the substring after it is "1234".
                            val lmsUserId = url.substring(startIndex + 1)
                            if (lmsUserId.isNotEmpty()) {
                                // The id and the current time in milliseconds are handed over
                                // under these two keys before home opens.
                                g_2.G("lmsUserId", lmsUserId)
                                g_2.F(System.currentTimeMillis(), "lmsLastLogin")
                                // Home is started on top; the login activity is not finished here.
                                Intent(this, LmsHomeActivity::class.java).run { startActivity(this) }
                            }
                        }
                    }
                }
            }
            else -> {
                // The loading view is hidden and the WebView shown only when a start has been
                // seen.
                if (pageLoading) {
                    view!!.visibility = View.VISIBLE
                    (host as WebviewActivity).findViewById<View>(R.id.loading).visibility = View.GONE
                }
            }
        }
    }

    override fun onPageStarted(view: WebView?, url: String?, facIcon: Bitmap?) {
        when (mode) {
            0 -> {
                super.onPageStarted(view, url, facIcon)

                pageLoading = true

                (host as LmsLoginActivity).webViewLoading.visibility = View.VISIBLE
            }
            else -> {
                super.onPageStarted(view, url, facIcon)

                pageLoading = true

                (host as WebviewActivity).findViewById<View>(R.id.loading).visibility = View.VISIBLE
            }
        }
    }

    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
        // Returning true tells the WebView not to load the URL itself; this stays true for every
        // mode 1 case except plain web links.
        var result = true

        when (mode) {
            1 -> {
                (host as WebviewActivity).run {
                    if (url.startsWith("tel:")) {
                        // ACTION_DIAL opens the dialer with the number filled in and does not
                        // place the call.
                        Intent(Intent.ACTION_DIAL, Uri.parse(url)).run { startActivity(this) }
                    } else if (url.startsWith("mailto:")) {
                        MailTo.parse(url).run {
                            Intent(Intent.ACTION_SEND).run {
                                putExtra(Intent.EXTRA_EMAIL, arrayOf(to))
                                putExtra(Intent.EXTRA_TEXT, body)
                                putExtra(Intent.EXTRA_SUBJECT, subject)
                                putExtra(Intent.EXTRA_CC, cc)
                                type = "message/rfc822"
                                // this@run names the innermost run, the Intent, so the built mail
                                // intent is what gets started.
                                startActivity(this@run)
                            }
                        }
                        // After handing the mail link off, the current page is reloaded.
                        view.reload()
                    } else if (d_2.y(url)
                            and url.lowercase().startsWith("snapchat://")) {
                        // snapchat links are swallowed without loading
                    } else if (FileNames.isDocument(url)) {
                        if (!url.startsWith("https://docs.google.com/viewer?url=")) {
                            view.loadUrl("https://docs.google.com/viewer?url=$url")
                        }
                    } else if (url.startsWith("http://") || url.startsWith("https://")) {
                        // Only http and https links are left to the WebView; any other scheme not
                        // matched above stays true and is not loaded.
                        result = false
                    }
                }
            }
            else ->
                result = super.shouldOverrideUrlLoading(view, url)
        }

        return result
    }
}
