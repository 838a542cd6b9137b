/*
 * Binds the lead list screen's views into fields of a LeadListActivity by resource id and clears
 * those fields again in unbind. No listeners are attached, so the binding's only state is target,
 * and unbind just nulls the fields.
 */
package com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.leadlist;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnevio.avacme.R;

public final class LeadListActivity_ViewBinding implements Unbinder {
    public LeadListActivity target;

    public LeadListActivity_ViewBinding(LeadListActivity target, View source) {
        this.target = target;

        target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", LinearLayout.class);
        target.leadListView = Utils.findRequiredViewAsType(source, R.id.lead_list, "field 'leadListView'", RecyclerView.class);
        target.edtSearch = Utils.findRequiredViewAsType(source, R.id.search_box, "field 'edtSearch'", EditText.class);
        // sideIndexHolder, tvSizer and tvSizerWidth are fetched untyped, so any View at those ids
        // is accepted. Every lookup here throws IllegalStateException if its id is absent from
        // source.
        target.sideIndexHolder = Utils.findRequiredView(source, R.id.sideIndexHolder, "field 'sideIndexHolder'");
        target.sideIndex = Utils.findRequiredViewAsType(source, R.id.sideIndex, "field 'sideIndex'", LinearLayout.class);
        target.tvSizer = Utils.findRequiredView(source, R.id.tvSizerHeight, "field 'tvSizer'");
        target.tvSizerWidth = Utils.findRequiredView(source, R.id.tvSizerWidth, "field 'tvSizerWidth'");
        target.pullToRefresh = Utils.findRequiredViewAsType(source, R.id.pullToRefresh, "field 'pullToRefresh'", SwipeRefreshLayout.class);
    }

    @Override
    public final void unbind() {
        LeadListActivity target = this.target;
        // This guards against a second unbind: target is nulled just below, so any repeat call
        // throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.loading = null;
        target.leadListView = null;
        target.edtSearch = null;
        target.sideIndexHolder = null;
        target.sideIndex = null;
        target.tvSizer = null;
        target.tvSizerWidth = null;
        target.pullToRefresh = null;
    }
}
