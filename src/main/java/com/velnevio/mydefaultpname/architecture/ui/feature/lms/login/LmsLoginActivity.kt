/*
 * Shows a login page in a WebView. It clears cookies, enables JavaScript and zoom, sets the
 * client, and then loads the login URL taken from the user account in the Janus config. If there
 * is no usable URL, it shows a toast and closes.
 */
package com.velnevio.mydefaultpname.architecture.ui.feature.lms.login

import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.widget.LinearLayout
import android.widget.Toast
import butterknife.BindView
import com.velnevio.avacme.R
import com.velnevio.mydefaultpname.WebviewActivity
import com.velnevio.mydefaultpname.base.BaseActivity
import com.velnevio.mydefaultpname.janus.JanusConfigManager
import com.velnevio.mydefaultpname.janus.JanusDataStore
import com.velnevio.mydefaultpname.janus.JanusLabelStore
import dagger.android.AndroidInjection
import app.webview.AppWebViewClient

class LmsLoginActivity : BaseActivity() {

    @BindView(R.id.lms_login_webView)
    lateinit var webView: WebView

    @BindView(R.id.lms_login_webViewLoading)
    lateinit var webViewLoading: LinearLayout

    fun showLoading() {
        webViewLoading.visibility = View.VISIBLE
    }

    /**
     * GONE frees the panel's layout space once it is hidden.
     */
    fun hideLoading() {
        webViewLoading.visibility = View.GONE
    }

    override fun setupViews() {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        setContentViewAndBind(R.layout.activity_lms_login)

        // This runs before the first loadUrl, so whatever it clears can't affect the login page
        // request.
        WebviewActivity.clearCookies()

        webView.settings.javaScriptEnabled = true

        // so that users can use the zoom tool to zoom  in/out  browser screen
        webView.settings.setSupportZoom(true)
        webView.settings.builtInZoomControls = true

        // The client is set before loadUrl so it handles the first navigation too.
        webView.webViewClient = AppWebViewClient(this)

        // The config is rebuilt from both stores on every create, and userAccount may be null.
        val account = JanusConfigManager(JanusDataStore(applicationContext), JanusLabelStore(applicationContext)).loadJson().userAccount
        val url = account?.loginUrl()
        // A null account, a null URL and an empty string all take the else branch, so the activity
        // closes instead of showing a blank WebView.
        if (url != null && url.isNotEmpty()) {
            webView.loadUrl(url)
        } else {
            Toast.makeText(this@LmsLoginActivity, "Invalid Login Url", Toast.LENGTH_SHORT).show()
            this@LmsLoginActivity.finish()
        }
    }
}
