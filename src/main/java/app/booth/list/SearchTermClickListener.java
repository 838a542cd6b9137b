/*
 * On tap, posts a CategorySelectedEvent carrying the stored term on the default EventBus.
 * ExhibitorCategoryAdapter attaches one listener per row.
 */
package app.booth.list;

import android.view.View;

public final class SearchTermClickListener implements View.OnClickListener {
    public final String term;

    public SearchTermClickListener(String str) {
        this.term = str;
    }

    public void onClick(View view) {
        org.greenrobot.eventbus.EventBus eventBus = org.greenrobot.eventbus.EventBus.getDefault();
        CategorySelectedEvent categorySelectedEvent = new CategorySelectedEvent();
        categorySelectedEvent.categoryName = this.term;
        eventBus.post(categorySelectedEvent);
    }
}
