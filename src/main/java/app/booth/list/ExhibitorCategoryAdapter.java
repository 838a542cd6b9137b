/*
 * Renders category strings, one per row, each with a label and an icon. When showFindButton is
 * set, tapping the icon posts that row's category through SearchTermClickListener; otherwise the
 * icon is hidden. showFindButton, layoutResource and items are all assigned by the caller after
 * construction, as SectionIndexAdapter does.
 */
package app.booth.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnevio.avacme.R;

import java.util.List;

public final class ExhibitorCategoryAdapter extends ArrayAdapter {
    public boolean showFindButton;
    public int layoutResource;
    public List items;

    /**
     * Reads the items field rather than the superclass storage, so items must be assigned before
     * the list is shown.
     */
    public final int getCount() {
        return this.items.size();
    }

    public final Object getItem(int i) {
        return (String) this.items.get(i);
    }

    public final View getView(int i, View view, ViewGroup viewGroup) {
        ImageView findButton;
        TextView label;
        // A new row is inflated from layoutResource and tagged with a BoothRowViewHolder. A
        // recycled row reuses its tagged views and skips the lookups.
        if (view == null) {
            view = ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(this.layoutResource, viewGroup, false);
            findButton = (ImageView) view.findViewById(R.id.find_exhibitor);
            label = (TextView) view.findViewById(R.id.list_content);
            BoothRowViewHolder holder = new BoothRowViewHolder();
            holder.icon = findButton;
            holder.text = label;
            view.setTag(holder);
        } else {
            BoothRowViewHolder holder = (BoothRowViewHolder) view.getTag();
            findButton = holder.icon;
            label = holder.text;
        }
        String str = (String) this.items.get(i);
        label.setText(str);
        // Each bound row gets a new listener holding its own string, so a recycled view never
        // keeps the previous row's term.
        if (this.showFindButton) {
            findButton.setOnClickListener(new SearchTermClickListener(str));
            return view;
        }
        findButton.setVisibility(View.GONE);
        return view;
    }

    public ExhibitorCategoryAdapter(Context context, int i) {
        super(context, i);
    }
}
