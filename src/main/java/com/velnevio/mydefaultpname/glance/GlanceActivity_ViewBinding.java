/*
 * Binds the four views that GlanceActivity marks with @BindView. The constructor looks up each id
 * under the given root and stores the view on the activity. unbind nulls those fields again and
 * works only once.
 */
package com.velnevio.mydefaultpname.glance;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnevio.avacme.R;

public class GlanceActivity_ViewBinding implements Unbinder {
    public GlanceActivity target;

    public GlanceActivity_ViewBinding(GlanceActivity target, View v) {
        this.target = target;
        // Butter Knife's required lookups throw if an id is missing or the view has a different
        // type.
        target.glanceView = Utils.findRequiredViewAsType(v, R.id.glance_view, "field 'glanceView'", GlanceView.class);
        target.dateRecycler = Utils.findRequiredViewAsType(v, R.id.glance_date_recycler, "field 'dateRecycler'", RecyclerView.class);
        target.loading = Utils.findRequiredViewAsType(v, R.id.loading, "field 'loading'", LinearLayout.class);
        target.spacer = Utils.findRequiredView(v, com.velnevio.avacme.R.id.spacer, "field 'spacer'");
    }

    @Override
    public final void unbind() {
        GlanceActivity target2 = this.target;
        if (target2 == null) {
            // A second unbind finds target already null and fails here.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target2.glanceView = null;
        target2.dateRecycler = null;
        target2.loading = null;
        target2.spacer = null;
    }
}
