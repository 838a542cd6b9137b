package com.velnevio.mydefaultpname.recycler;

import android.view.View;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velnevio.avacme.R;

/**
 * Holds the views of one row for RecyclerViewAdapter and forwards row clicks to that adapter's
 * item click listener.
 */
public class RecyclerViewAdapter$ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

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

	/**
	 * The adapter must be non-null, since every click reads its itemClickListener.
	 */
	public RecyclerViewAdapter$ViewHolder(final View itemView, final RecyclerViewAdapter adapter) {
		super(itemView);
		this.adapter = adapter;
		// Binding has to run before the adapter reads any of the fields below; until then they are
		// null.
		ButterKnife.bind(this, itemView);
		itemView.setOnClickListener(this);
	}

	@Override
	public void onClick(final View itemView) {
		adapter.itemClickListener.onItemClick(null, itemView, getAdapterPosition(), getItemId());
	}
}
