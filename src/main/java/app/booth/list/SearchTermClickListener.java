package app.booth.list;

import android.view.View;

/**
 * Posts the clicked category name on the event bus.
 */
public final class SearchTermClickListener implements View.OnClickListener {
    public final String term;

    public SearchTermClickListener(String str) {
        this.term = str;
    }

    public void onClick(View view) {
        ur.d_2 eventBus = ur.d_2.c();
        CategorySelectedEvent categorySelectedEvent = new CategorySelectedEvent();
        categorySelectedEvent.category = this.term;
        eventBus.f(categorySelectedEvent);
    }
}
