/*
 * Butter Knife binding that fills BaseRecyclerActivity's view fields from a root view and clears
 * them again. The recycler list and loading view are required, so a layout missing either fails at
 * construction. The search box, bookmark button and side index are optional, and the other views
 * come from plain lookups that may yield null. unbind nulls every field it set and may run only
 * once per binding.
 */
package com.velnevio.mydefaultpname.base;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnevio.avacme.R;

public class BaseRecyclerActivity_ViewBinding implements Unbinder
{
    public BaseRecyclerActivity target;

    public BaseRecyclerActivity_ViewBinding(BaseRecyclerActivity target, View source) {
        this.target = target;

        // A missing required id throws, and the error names the quoted field.
        target.recyclerView =
                Utils.findRequiredViewAsType(source, R.id.recycler_list, "field 'recyclerView'", RecyclerView.class);
        target.loading = Utils.findRequiredView(source, R.id.loading, "field 'loading'");
        target.filterText =
                Utils.findOptionalViewAsType(source, R.id.search_box, "field 'filterText'", EditText.class);
        target.bookmark =
                Utils.findOptionalViewAsType(source, R.id.bookmark_filter, "field 'bookmark'", ImageView.class);
        // Plain findViewById gives null for a missing id, like the optional lookups but without a
        // type check.
        target.sideIndexHolder = source.findViewById(R.id.sideIndexHolder);
        target.sideIndex =
                Utils.findOptionalViewAsType(source, R.id.sideIndex, "field 'sideIndex'", LinearLayout.class);
        target.tvSizer = source.findViewById(R.id.tvSizerHeight);
        target.tvSizerWidth = source.findViewById(R.id.tvSizerWidth);
        target.searchBar = source.findViewById(R.id.search_holder);
        target.defaultSearchLayout = source.findViewById(R.id.default_search_layout);
    }

    @Override
    public void unbind()
    {
        BaseRecyclerActivity object = target;
        // A second call throws, because the first call cleared target.
        if ( object == null )
            throw new IllegalStateException("Bindings already cleared.");

        // target is cleared before the fields, so any later unbind call fails at the check above
        // instead of clearing an activity again.
        target = null;
        
        object.recyclerView = null;
        object.loading = null;
        object.filterText = null;
        object.bookmark = null;
        object.sideIndexHolder = null;
        object.sideIndex = null;
        object.tvSizer = null;
        object.tvSizerWidth = null;
        object.searchBar = null;
        object.defaultSearchLayout = null;

    }
}
