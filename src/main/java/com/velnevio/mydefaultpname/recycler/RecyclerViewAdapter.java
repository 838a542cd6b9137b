/*
 * Adapts a list of arbitrary items to RecyclerView rows whose look is driven by a RowConfig. The
 * constructor takes the item list, layout id, click listener and ViewBinder strategies from the
 * config. onCreateViewHolder inflates a row, lets ButterKnife fill the holder and gives four
 * binders a view-only bound call. onBindViewHolder hands each item to eight binders, and row
 * clicks go from the holder back to the adapter's listener.
 */
package com.velnevio.mydefaultpname.recycler;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velnevio.avacme.R;

import java.util.List;

import app.binding.NoOpViewBinder;
import app.binding.RowConfig;
import app.binding.ViewBinder;

public final class RecyclerViewAdapter extends RecyclerView.Adapter {

	/**
	 * Raw list held by reference from the config; its size and order define the rows.
	 */
	public final List items;
	public final ViewBinder titleBinder;
	public final AdapterView.OnItemClickListener itemClickListener;
	public final int layoutResource;
	public final ViewBinder bookmarkBinder;
	public final ViewBinder thumbnailBinder;
	public final ViewBinder switchBinder;
	public final LayoutInflater inflater;
	public final ViewBinder subheadBinder;
	public final ViewBinder audioBinder;
	public final ViewBinder continuableBinder;
	public final NoOpViewBinder secondSubheadBinder;

	public RecyclerViewAdapter(final Context context, final RowConfig rowConfig) {
		items = rowConfig.items;
		titleBinder = rowConfig.primaryBinder;
		itemClickListener = rowConfig.onItemClickListener;
		layoutResource = rowConfig.layoutRes;
		// Config slots map to row views by position, not by name: secondary drives bookmark,
		// tertiary thumbnail and quaternary switch, while header, footer, divider and empty drive
		// subhead, audio, continuable and second subhead.
		bookmarkBinder = rowConfig.secondaryBinder;
		thumbnailBinder  = rowConfig.tertiaryBinder;
		switchBinder = rowConfig.quaternaryBinder;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		subheadBinder  = rowConfig.headerBinder;
		audioBinder  = rowConfig.footerBinder;
		continuableBinder = rowConfig.dividerBinder;
		secondSubheadBinder  = rowConfig.emptyBinder;
	}

	@Override
	public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
		// attachToRoot is false because RecyclerView adds the row itself; parent is still passed
		// so the row's layout params are resolved against it.
		View itemView = inflater.inflate(layoutResource, parent, false);
		ViewHolder viewHolder = new ViewHolder(itemView, this);
		// These four binders get one call per holder with only the view, before any item is
		// attached; the other binders only ever see bind.
		titleBinder.bound(viewHolder.title);
		subheadBinder.bound(viewHolder.subhead);
		secondSubheadBinder.bound(viewHolder.secondSubhead);
		thumbnailBinder.bound(viewHolder.thumbnail);
		return viewHolder;
	}

	@Override
	public final void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
		ViewHolder itemHolder = (ViewHolder) holder;
		Object item = items.get(position);

		// Each binder receives the holder's current adapter position rather than the position
		// argument, and any optional view missing from the layout reaches its binder as null.
		titleBinder.bind(itemHolder.title, item, itemHolder.getAdapterPosition());
		bookmarkBinder.bind(itemHolder.bookmarked, item, itemHolder.getAdapterPosition());
		thumbnailBinder.bind(itemHolder.thumbnail, item, itemHolder.getAdapterPosition());
		switchBinder.bind(itemHolder.compoundButton, item, itemHolder.getAdapterPosition());
		subheadBinder.bind(itemHolder.subhead, item, itemHolder.getAdapterPosition());
		secondSubheadBinder.bind(itemHolder.secondSubhead, item, itemHolder.getAdapterPosition());
		audioBinder.bind(itemHolder.audio, item, itemHolder.getAdapterPosition());
		continuableBinder.bind(itemHolder.continuable, item, itemHolder.getAdapterPosition());
	}

	@Override
	public final int getItemCount() {
		return items.size();
	}

	public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

		@BindView(R.id.row_title_tv)  TextView title;
		@BindView(R.id.row_thumbnail_iv)  ImageView thumbnail;
		@BindView(R.id.row_bookmarked_iv)  ImageView bookmarked;
		@BindView(R.id.row_subhead_tv) TextView subhead;
		@BindView(R.id.row_second_subhead_tv)  TextView secondSubhead;
		@BindView(R.id.row_filesize_tv)   TextView filesize;
		@BindView(R.id.row_timestamp_tv)   TextView timestamp;
		@BindView(R.id.continuable) ImageView continuable;
		@BindView(R.id.position_tv)   TextView position;
		@BindView(R.id.row_switch) Switch compoundButton;
		@BindView(R.id.has_audio_image) ImageView audio;

		public final RecyclerViewAdapter adapter;

		public ViewHolder(final View itemView, final RecyclerViewAdapter adapter) {
			super(itemView);
			this.adapter = adapter;
			// ButterKnife.bind finds RecyclerViewAdapter$ViewHolder_ViewBinding through this
			// class's name and fills the @BindView fields from the row.
			ButterKnife.bind(this, itemView);
			itemView.setOnClickListener(this);
		}

		@Override
		public void onClick(final View itemView) {
			// Forwards to an AdapterView-style listener with null as its parent, since no
			// AdapterView exists here; RowConfig must supply a listener because every click
			// dereferences it.
			adapter.itemClickListener.onItemClick(null, itemView, getAdapterPosition(), getItemId());
		}
	}
}
