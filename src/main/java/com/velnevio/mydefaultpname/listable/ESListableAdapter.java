/*
 * ArrayAdapter that turns each item into a ListItem through itemMapper.bind and fills a recycled
 * ListableViewHolder from it. Rows are inflated from layoutResId, the same id handed to the
 * ArrayAdapter constructor. The holder rides in the row view's tag so that recycled rows skip the
 * lookups. Flags on the ListItem decide, view by view, whether each row view is shown, hidden or
 * filled. Images go through imageLoader.
 */
package com.velnevio.mydefaultpname.listable;

import android.content.Context;
import android.support.v4.media.session.g_2;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velnevio.avacme.R;
import app.cache.ImageCache;
import app.images.ImageLoadListener;
import app.images.ImageLoaderHelper;
import app.listable.BookmarkClickListener;
import app.listable.ListItem;
import com.velnevio.mydefaultpname.base.BaseSearchActivity;

import java.util.List;

import views.ChannelUtils;

public final class ESListableAdapter extends ArrayAdapter {

  public final ListItem itemMapper;
  public final LayoutInflater inflater;
  public final int layoutResId;

  @SuppressWarnings("unchecked")
  public ESListableAdapter(BaseSearchActivity activity,
                           int textViewResourceId, List objects,
                           ListItem itemMapper,
                           ImageLoaderHelper imageLoader, ImageCache imageCache) {
    super(activity, textViewResourceId, objects);
    this.itemMapper = itemMapper;
    this.inflater = (LayoutInflater) activity
        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    // Serves both as the inflated row layout and, in getView, as the switch that selects
    // leaderboard styling for the position label.
    this.layoutResId = textViewResourceId;

    this.imageLoader = imageLoader;
    this.imageCache = imageCache;
  }

  @Override
  public final int getViewTypeCount() {
    return 2;
  }

  /**
   * Assigned in the constructor even though they are declared after it.
   */
  public ImageLoaderHelper imageLoader = null;
  public ImageCache imageCache = null;

  @SuppressWarnings("unchecked")
  @Override
  public final View getView(final int position, View itemView, ViewGroup parent) {
    final ListItem listItem = itemMapper.bind(getItem(position));

    ListableViewHolder listableHolder;
    // A null itemView means a fresh row: inflate it and build a holder. Otherwise the tag is cast
    // back, which assumes every recycled view came from this adapter.
    if (itemView == null) {
      itemView = inflater.inflate(layoutResId, parent, false);
      listableHolder = new ListableViewHolder(itemView);
      itemView.setTag(listableHolder);
    } else {
      listableHolder = (ListableViewHolder) itemView.getTag();
    }

    // The title text is built by g_2.m from the category, the header and the title view's current
    // text size.
    CharSequence titleLabel = g_2.m(
        listItem.getCategory(), listItem.getHeader(),
        listableHolder.title.getTextSize());
    listableHolder.title.setText(titleLabel);

    // This branch uses bookmarked without a null check, so any layout shown for such items must
    // contain row_bookmarked_iv. The listener receives both this adapter and the item.
    if (listItem.isAppUser()) {
      listableHolder.bookmarked.setVisibility(View.VISIBLE);
      listableHolder.bookmarked.setOnClickListener(new BookmarkClickListener(this, listItem));
      if (listItem.isBookmarked2()) {
        imageLoader.displayImage(listableHolder.bookmarked, "drawable://2131231048");
      } else {
        imageLoader.displayImage(listableHolder.bookmarked, "drawable://2131231047");
      }
    } else if (listableHolder.bookmarked != null) {
      listableHolder.bookmarked.setVisibility(View.INVISIBLE);
    }

    if (listableHolder.icon != null) {
      // getViewType's value is passed straight in as a visibility constant.
      listableHolder.icon.setVisibility(listItem.getViewType());
    }

    // The icon is cleared and its pending load cancelled first, so a recycled row cannot show the
    // previous item's image. It is then set INVISIBLE before the new speaker image load starts,
    // with imageCache as the options.
    if (listItem.isDocumentItem()) {
      listableHolder.icon.setImageBitmap(null);
      listableHolder.icon.setImageDrawable(null);
      imageLoader.cancelDisplayTask(listableHolder.icon);
      listableHolder.icon.setVisibility(View.INVISIBLE);

      imageLoader.displayImageWithOptionsAndListener(
          listableHolder.icon, listItem.getSpeaker(),
          imageCache,
          new ImageLoadListener());

    }

    if (listItem.isDbRecordLegacy()) {
      String room = listItem.getRoom();
      ChannelUtils.setTextOrHide(listableHolder.timestamp, room,
          room, View.INVISIBLE);
    }

    if (listItem.isDbRecord()) {
      String summary = listItem.getSummary();
      ChannelUtils.setTextOrHide(listableHolder.filesize, summary,
          summary, View.INVISIBLE);
    }

    if (listItem.isDocumentAttached()) {
      String time = listItem.getTime();
      ChannelUtils.setTextOrHide(listableHolder.subhead, time,
          time, View.INVISIBLE);
    }

    // continuable is always hidden whenever the layout has it.
    if (listableHolder.continuable != null)
      listableHolder.continuable.setVisibility(View.GONE);

    // Labels are 1-based: the row at position 0 gets formatLabel(1). In the leaderboard layout,
    // text is parsed as HTML only if it contains "<font"; otherwise it is set as plain black text.
    // Other layouts always parse it as HTML and color it white. position is dereferenced here
    // without a null check.
    if (listItem.isLinkItem()) {
      listableHolder.position.setVisibility(View.VISIBLE);
      if (layoutResId == R.layout.leaderboard_row_new) {
        if (listItem.formatLabel(position + 1).contains("<font")) {
          listableHolder.position.setText(Html.fromHtml(listItem.formatLabel(position + 1)));
        } else {
          listableHolder.position.setText(listItem.formatLabel(position + 1));
          listableHolder.position.setTextColor(getContext().getResources().getColor(R.color.black, null));
        }
      } else {
        listableHolder.position.setText(Html.fromHtml(listItem.formatLabel(position + 1)));
        listableHolder.position.setTextColor(getContext().getColor(R.color.white));
      }
    } else if (listableHolder.position != null) {
      listableHolder.position.setVisibility(View.INVISIBLE);
    }

    // Unlike most hidden views here, secondSubhead goes GONE and gives up its space. secondSubhead
    // is used without a null check when isLink is true.
    if (listItem.isLink()) {
      listableHolder.secondSubhead.setVisibility(View.VISIBLE);
      listableHolder.secondSubhead.setText(listItem.getFooter());
    } else if (listableHolder.secondSubhead != null) {
      listableHolder.secondSubhead.setVisibility(View.GONE);
    }
    return itemView;
  }

  /**
   * ButterKnife.bind fills these fields through the generated binding, where every field except
   * title may stay null.
   */
  static class ListableViewHolder {
    @BindView(R.id.row_title_tv) public TextView title;
    @BindView(R.id.row_icon_iv) public ImageView icon;
    @BindView(R.id.row_bookmarked_iv) public ImageView bookmarked;
    @BindView(R.id.row_subhead_tv) public TextView subhead;
    @BindView(R.id.row_second_subhead_tv) public TextView secondSubhead;
    @BindView(R.id.row_filesize_tv) public TextView filesize;
    @BindView(R.id.row_timestamp_tv) public TextView timestamp;
    @BindView(R.id.continuable) public TextView continuable;
    @BindView(R.id.position_tv) public TextView position;

    public ListableViewHolder(View view) {
      ButterKnife.bind(this, view);
    }
  }
}
