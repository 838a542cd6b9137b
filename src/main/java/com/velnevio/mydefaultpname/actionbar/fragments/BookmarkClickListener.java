/*
 * Forwards each click to toggleBookmarkFilter on the SearchableListFragment that attaches it to
 * its bookmark filter icon.
 */
package com.velnevio.mydefaultpname.actionbar.fragments;

import android.view.View;

public final class BookmarkClickListener implements View.OnClickListener {
  
  public final SearchableListFragment outerInstance;
  
  public BookmarkClickListener(SearchableListFragment activity) {
    this.outerInstance = activity;
  }
  
  @Override
  public void onClick(View v) {
    this.outerInstance.toggleBookmarkFilter(v);
  }
}
