/*
 * Fills a more-info item's webView from the bodyWebview view in source, leaving the field null
 * when that id is absent and throwing if the view found there is not a WebView.
 */
package com.velnevio.mydefaultpname.recycler;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnevio.avacme.R;

public class UniversalSearchExpandableListAdapter$MoreInfoItem_ViewBinding implements Unbinder {
	public UniversalSearchExpandableListAdapter$MoreInfoItem_ViewBinding(final UniversalSearchExpandableListAdapter$MoreInfoItem target, View source) {
		target.webView = Utils.findOptionalViewAsType(source, R.id.bodyWebview, "field 'webView'", WebView.class);
	}

	@Override
	public final void unbind() {
		throw new IllegalStateException("Bindings already cleared.");
	}
}
