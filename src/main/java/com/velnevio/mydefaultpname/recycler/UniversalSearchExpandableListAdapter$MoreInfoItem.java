/*
 * A field holder with package access. webView stays null until code in this package assigns it.
 */
package com.velnevio.mydefaultpname.recycler;

import android.webkit.WebView;

/**
 * Holder of the search list's expandable more-info row: only its web body is looked up.
 */
class UniversalSearchExpandableListAdapter$MoreInfoItem {

	WebView webView;
}
