/*
 * Touch handler installed on a SearchableListFragment's side index, which either hands events to
 * the fragment's gesture detector or scrolls its list to a section.
 */
package com.velnevio.mydefaultpname.actionbar.fragments;

import android.view.MotionEvent;
import android.view.View;
import android.widget.SectionIndexer;
import android.widget.TextView;

public final class SideIndexTouchListener implements View.OnTouchListener {
  
  // 0: forward to the gesture detector, otherwise jump to the touched section
  public final int type;
  public final SearchableListFragment outerInstance;
  
  public SideIndexTouchListener(SearchableListFragment activity, int type) {
    this.type = type;
    this.outerInstance = activity;
  }

  @Override
  public final boolean onTouch(View v, MotionEvent event) {
    switch (this.type) {
      case 0:
        return this.outerInstance.gestureDetector.onTouchEvent(event);
      default:
        TextView textView = (TextView) v;
        String letter = textView.getText().toString();
        // The touched view's text is matched against the data adapter's sections, which must be a
        // String[] from a SectionIndexer. For example, with sections {A, B, C}, a touch on B
        // selects getPositionForSection(1).
        String[] sections = ((String[]) ((SectionIndexer) this.outerInstance
            .getDataAdapter()).getSections());
        for (int i = 0; i < sections.length; i++) {
          if (sections[i].equals(letter)) {
            this.outerInstance.getListView()
                .setSelection(
                    ((SectionIndexer) this.outerInstance.getDataAdapter())
                        .getPositionForSection(i));
          }
        }
        return true;
    }
  }

}
