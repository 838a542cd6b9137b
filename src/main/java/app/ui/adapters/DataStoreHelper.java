/*
 * BaseAdapter for a ListView of posters, built on the platform's two-line list row. getView reuses
 * the row it is given, or inflates a new one, and fills both text lines from the PosterData at
 * that position; counts, items and ids come straight from the list passed to the constructor.
 */
package app.ui.adapters;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.posters.PosterData;

import java.util.ArrayList;
import java.util.List;

import app.images.ImageLoaderHelper;
import app.menu.DatabaseHelper;

/**
 * The list of a presenter's posters on the speaker screens: one row a poster, its number and
 * title on the first line and its room on the second.
 */
public final class DataStoreHelper extends BaseAdapter {
    public final Context context;
    public final List items;
    public final DatabaseHelper loader;
    public final ImageLoaderHelper imageLoader;
    public final boolean showImages;
    public final Conference conference;

    public DataStoreHelper(Context context, List items, DatabaseHelper loader,
                           ImageLoaderHelper imageLoader, boolean showImages, Conference conference) {
        this.context = context;
        // A null list becomes an empty one, so the adapter shows no rows instead of failing when
        // the list asks for a count.
        this.items = items == null ? new ArrayList() : items;
        this.loader = loader;
        this.imageLoader = imageLoader;
        this.showImages = showImages;
        this.conference = conference;
    }

    public List getItems() {
        return items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so an item's id changes when items before it are added or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        if (row == null) {
            row = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        // Every item must be a PosterData, or this cast throws.
        PosterData poster = (PosterData) items.get(position);
        TextView title = row.findViewById(android.R.id.text1);
        TextView room = row.findViewById(android.R.id.text2);
        String number = poster.getPosterNumber();
        String text = poster.getPosterTitle() == null ? "" : poster.getPosterTitle();
        // A number "12" and a title "Keynote" give "(12) Keynote"; a null or empty number leaves
        // the title as it is.
        if (number != null && !number.isEmpty()) {
            text = "(" + number + ") " + text;
        }
        // The number and title are parsed as HTML together, so markup in a title is rendered.
        title.setText(Html.fromHtml(text));
        String where = poster.getRoom();
        room.setText(where == null ? "" : where);
        // Visibility is set on every bind because a recycled row keeps the previous poster's
        // state; an empty room hides the second line.
        room.setVisibility(where == null || where.isEmpty() ? View.GONE : View.VISIBLE);
        return row;
    }
}
