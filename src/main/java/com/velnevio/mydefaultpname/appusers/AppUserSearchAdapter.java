/*
 * Binds a list of AppUser records into search result rows that show the full name, organization,
 * an optional photo and a bookmark icon. Callers assign users, imageLoader, configInfo,
 * photoOptions and conference directly before the list is shown, because getCount and getView read
 * them without checks. Each row's bookmark icon gets a BookmarkClickListener holding this adapter
 * and that row's AppUser, and the listener then uses this adapter's imageLoader, conference and
 * getContext.
 */
package com.velnevio.mydefaultpname.appusers;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.d_2;
import com.velnevio.avacme.R;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.config.ConfigInfo;

import app.cache.ImageCache;
import app.images.ImageLoadListener;
import app.images.ImageLoaderHelper;

import java.util.List;

public final class AppUserSearchAdapter extends ArrayAdapter {

    public List<AppUser> users;
    public Conference conference;
    public ImageLoaderHelper imageLoader;
    public ConfigInfo configInfo;
    public ImageCache photoOptions;

    /**
     * textViewResourceId goes only to ArrayAdapter; getView inflates its own row layout, and the
     * item count comes from users.
     */
    public AppUserSearchAdapter(Context context, int textViewResourceId) {
        super(context, textViewResourceId);
    }

    @Override
    public int getCount() {
        // Throws NullPointerException if users has not been assigned yet.
        return users.size();
    }

    @Override
    public Object getItem(int index) {
        return users.get(index);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageLoaderHelper imageLoader = this.imageLoader;

        View v = convertView;
        TextView list_title_text = null;
        TextView list_subhead_text = null;
        ImageView bookmarked = null;
        ImageView docmark = null;

        // A fresh row is inflated and its four views are looked up once, while a recycled row gets
        // them back from its ViewHolder tag.
        if (v == null) {
            LayoutInflater vi = (LayoutInflater) getContext().getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);
            v = vi.inflate(R.layout.app_user_search_row, parent, false);
            list_title_text = (TextView) v.findViewById(R.id.list_content);
            list_subhead_text = (TextView) v.findViewById(R.id.list_subhead);
            bookmarked = (ImageView) v.findViewById(R.id.bookmarked);
            docmark = (ImageView) v.findViewById(R.id.list_icon);
            ViewHolder holder = new ViewHolder();
            holder.titleView = list_title_text;
            holder.subheadView = list_subhead_text;
            holder.bookmarkView = bookmarked;
            holder.iconView = docmark;
            v.setTag(holder);
        } else {
            ViewHolder holder = (ViewHolder) v.getTag();
            list_title_text = holder.titleView;
            list_subhead_text = holder.subheadView;
            bookmarked = holder.bookmarkView;
            docmark = holder.iconView;
        }

        // Clears the icon and cancels the loader's task on it before it is bound to this position,
        // so a recycled row does not keep the previous user's picture.
        docmark.setImageBitmap(null);
        docmark.setImageDrawable(null);
        imageLoader.cancelDisplayTask(docmark);
        AppUser appUserData = users.get(position);
        // The photo shows only when the config flag is exactly the string '1' and d_2.y accepts
        // the photo value; any other flag value hides the icon.
        if ("1".equals(configInfo.getAppUserImageFlag())) {
            if (d_2.y(appUserData.getPhoto())) {
                docmark.setVisibility(View.VISIBLE);
                imageLoader.displayImageWithOptionsAndListener(docmark, appUserData.getPhoto(),
                        photoOptions, new ImageLoadListener());
            } else {
                // GONE is set here for a user without a photo; the branch above shows the icon
                // again when a recycled view is bound to a user with a photo.
                docmark.setVisibility(View.GONE);
            }
        } else {
            docmark.setVisibility(View.GONE);
        }

        // Follows the same name rule as AppUserListItem.getCategory: 'Ng, Ann' when both names are
        // present, otherwise the two names joined with no separator.
        if (appUserData.getLastName().equals("") || appUserData.getFirstName().equals("")) {
            list_title_text.setText(appUserData.getLastName() + appUserData.getFirstName());
        } else {
            list_title_text.setText(appUserData.getLastName() + ", " + appUserData.getFirstName());
        }

        list_subhead_text.setText(appUserData.getOrganization());

        // Picks the icon from d_2.x of the stored bookmark value; BookmarkClickListener switches
        // between the same two drawables when the icon is tapped.
        if (d_2.x(appUserData.getBookmarked())) {
            ImageView button = bookmarked;
            imageLoader.displayImage(button, "drawable://2131231048");
        } else {
            ImageView button = bookmarked;
            imageLoader.displayImage(button, "drawable://2131231047");
        }

        // A new listener is attached on every bind and replaces the previous user's listener, so a
        // tap always acts on the AppUser now shown at this position.
        bookmarked.setOnClickListener(new BookmarkClickListener(this, appUserData));

        return v;
    }

    /** The row's views, kept in the row's tag so a recycled row skips the lookups. */
    static final class ViewHolder {
        TextView titleView;
        TextView subheadView;
        ImageView bookmarkView;
        ImageView iconView;
    }
}
