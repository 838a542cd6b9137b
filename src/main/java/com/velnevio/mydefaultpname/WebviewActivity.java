/*
 * Shows the URL from the "webviewUrl" extra in a web view with JavaScript and a bridge object
 * named "Android", optionally as a fresh login session. Document URLs are routed through the docs
 * viewer prefix. An EventIdMessage from EventBus ends the page: it dismisses the progress dialog,
 * restores savedOrientation, opens the home screen and finishes. setupViews picks the action bar
 * menu from the config and the home screen version.
 */
package com.velnevio.mydefaultpname;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.lifecycle.ViewModelStoreOwner;
import androidx.lifecycle.LifecycleOwner;

import app.webview.AppWebViewClient;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import com.bumptech.glide.c_2;
import com.velnevio.avacme.R;
import com.velnevio.mydefaultpname.base.BaseActivity;

import app.database.EventDatabaseHelper;

import app.model.EventIdMessage;
import app.model.SectionFactory;

import app.webview2.FileNames;

import intents.IntentFactory;

import app.navigation.NavigationHelper;

import app.slideshow.WebJsBridge;

public class WebviewActivity extends BaseActivity {

	public static final int NO_VALUE = 0;
	public int savedOrientation;
	public ProgressDialog progressDialog = null;
	public String webviewUrl;
	public String pageTitle;
	public EventDatabaseHelper databaseHelper = null;
	public app.di.ViewModelFactory host;

    @Override
    public final LifecycleOwner lifecycleOwner() {
        return this;
    }

    @Override
    public final ViewModelStoreOwner viewModelStoreOwner() {
    	return this;
    }

    @Override
    public final app.di.ViewModelFactory viewModelFactory() {
    	return host;
    }
    /**
     * Builds the launch intent. comparseOnly is stored under "compasseOnlyExtra", the key
     * setupViews reads, and isLogin under "isLogin".
     */
    public static Intent createIntent(Context context, String url, boolean comparseOnly, boolean isLogin) {
        Intent webviewer = IntentFactory.intentWithExtra(context, WebviewActivity.class, "webviewUrl", url);
        webviewer.putExtra("compasseOnlyExtra", comparseOnly);
        webviewer.putExtra("isLogin", isLogin);
        return webviewer;
    }
	
	
	@SuppressWarnings("deprecation")
	public static void clearCookies() { 
	    Log.d("Webview Activity", "Using clearCookies code for API >=" + String.valueOf(Build.VERSION_CODES.LOLLIPOP_MR1));
	    CookieManager.getInstance().removeAllCookies(null); 
	    CookieManager.getInstance().flush();
	}
	
	
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		// Runs before super.onCreate, together with reading webviewUrl, so both are in place
		// before any base-class setup runs.
		support.AccountFingerprintUtil.inject(this);
		Intent iIntent = getIntent();
		webviewUrl = iIntent.getStringExtra("webviewUrl");		
		
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.webviewer);

		WebView web = (WebView) findViewById(R.id.social_webview);
		// Clearing the cache on every open makes pages load fresh.
		web.clearCache(true);
		WebSettings webSettings = web.getSettings();
		webSettings.setJavaScriptEnabled(true);
		WebJsBridge jsInterface = new WebJsBridge(
				this);
		// Page scripts can call WebJsBridge methods through the global object "Android".
		web.addJavascriptInterface(jsInterface, "Android");
		
		
		boolean isLogin = iIntent.getBooleanExtra("isLogin", false);
		// A login page starts with no form data, history or cookies; other pages get pinch zoom
		// instead.
		if (isLogin) {
			web.clearFormData();
			web.clearHistory();
			clearCookies();
		} else {

			web.getSettings().setBuiltInZoomControls(true);
			web.getSettings().setSupportZoom(true);
		}

		// A wide viewport, overview mode and initial scale 1 together fit the page to the screen
		// width.
		web.getSettings().setUseWideViewPort(true);
		web.getSettings().setLoadWithOverviewMode(true);
		web.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
		web.setInitialScale(1);
		
		web.setBackgroundColor(Color.TRANSPARENT);
		web.getSettings().setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
		web.getSettings().setDomStorageEnabled(true);
		web.getSettings().setLoadsImagesAutomatically(true);

		// Compatibility mode lets a secure page load some insecure content instead of blocking it.
		web.getSettings().setMixedContentMode(
				WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
		
		// Documents are shown through the Google Docs viewer
		if (FileNames.isDocumentUrl(webviewUrl)) {
			if (!webviewUrl.contains("https://docs.google.com/viewer?url=")) {
				web.loadUrl("https://docs.google.com/viewer?url="+webviewUrl);
			} else {
				web.loadUrl(webviewUrl);
			}
		} else {
			web.loadUrl(webviewUrl);
		}
		web.setWebViewClient(new AppWebViewClient(this));
				
		
		// The dialog is created but not shown here; onEvent dismisses it only if it is showing.
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(this);
			progressDialog.setIndeterminate(true);
			progressDialog.setCancelable(false);
		}
	}

	@Subscribe
	public void onEvent(SectionFactory event) {
		// EventBus's default subscriber mode delivers on the posting thread, so the work is posted
		// to the UI thread as a TaskRunnable built with this activity and 9.
		this.runOnUiThread(
			new io.getstream.chat.android.ui.feature.messages.list.TaskRunnable(this, 9));
    }

	@Override
	@Subscribe
	public void onEvent(EventIdMessage message) {
		// Removing the sticky event first stops it from being delivered again when a subscriber
		// registers later.
		EventBus.getDefault().removeStickyEvent(message);
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		
		setRequestedOrientation(savedOrientation);
		NavigationHelper.getInstance();
		Intent intent = NavigationHelper.createHomeIntent(this);
		startActivity(intent);
		finish();
	
	}
	
	@Override
	public void setupViews() {
			
		// With no config, the menu comes from c_2 with NO_VALUE, and the bar colour from the
		// conference's nav colour when a conference exists. With home screen version 2 or more,
		// compasseOnly chooses a WebViewMenu on the viewer-adjusted URL or c_2 with 16. Lower
		// versions leave the menu unchanged.
		if ((configInfo = EventScribeApplication.getConfigInfo()) == null) {
			conferenceMenu = c_2.createActionBarType(NO_VALUE, loadConference());
			if (getConference() != null) {
				getSupportActionBar().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.parseColor(getConference().getConfig().getNavBgColor())));
			}
				
		} else if ((configInfo = EventScribeApplication.getConfigInfo()).getHomeScreenVersion() >= 2) {
			Intent iIntent = getIntent();
			// The default is true, but createIntent always writes this extra, so the default
			// applies only to intents built some other way.
			boolean compasseOnly = iIntent.getBooleanExtra("compasseOnlyExtra", true);		
			
			if (compasseOnly) {
				if (FileNames.isDocumentUrl(webviewUrl)) {
					if (!webviewUrl.contains("https://docs.google.com/viewer?url=")) {
						conferenceMenu = new app.menu.conference.WebViewMenu(loadConference(),"https://docs.google.com/viewer?url="+webviewUrl, 2);
						return;
					} else {
						conferenceMenu = new app.menu.conference.WebViewMenu(loadConference(), webviewUrl, 2);
						return;
					}
				} else {
					conferenceMenu = new app.menu.conference.WebViewMenu(loadConference(), webviewUrl, 2);
					return;
				}
			} else {
				conferenceMenu = c_2.createActionBarType(16, loadConference());
			}
			
		}
	}
	
	
}
