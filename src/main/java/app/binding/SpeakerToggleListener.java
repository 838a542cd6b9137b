/*
 * Click handler that sets an ImageView's drawable to one of two URIs, chosen by whether the item
 * is a session item, then calls reset on the item.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import app.listable.ListItem;

import com.velnevio.mydefaultpname.recycler.UniversalSearchAdapter;

public final class SpeakerToggleListener implements View.OnClickListener {

    public final UniversalSearchAdapter adapter;
    public final ListItem item;

    public SpeakerToggleListener(UniversalSearchAdapter a, ListItem i) {
        adapter = a;
        item = i;
    }

    @Override
    public void onClick(View v) {
        ListItem item = this.item;
        UniversalSearchAdapter adapter = this.adapter;
        if (item.isSessionItem()) {
            adapter.getImageLoader().displayImage((ImageView) v, "drawable://2131231681");
        } else {
            adapter.getImageLoader().displayImage((ImageView) v, "drawable://2131231682");
        }
        // The check runs before reset, so the image depends on the item's state at click time.
        item.reset();
    }

}
