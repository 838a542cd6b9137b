/*
 * Loads the presentations of the fragment's presenter off the UI thread and installs them as the
 * fragment's list adapter. onPreExecute shows the loading view and hides the list. doInBackground
 * queries the presentationManager held statically on PresentationSpeakerBiosActivity.
 * onPostExecute builds the formatters, image options and adapter from the app config, then swaps
 * the views back. A query failure or cancellation yields null, which leaves the existing adapter
 * in place but still reveals the list.
 */
package com.velnevio.mydefaultpname.presenters.ui;

import android.os.AsyncTask;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.room.SessionTitleFormatter;

import app.ui.adapters.PresentationListAdapter;

import com.velnevio.avacme.R;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.config.ConfigInfo;
import com.velnevio.mydefaultpname.presentations.PresentationList;
import com.velnevio.mydefaultpname.presentations.PresentationRepository;
import com.velnevio.mydefaultpname.presentations.PresentationTitleFormatter;

import app.images.ImageLoaderHelper;
import app.cache.ImageCache;
import app.imageloader.ImageLoaderFactory;

import java.sql.SQLException;
import java.util.HashMap;

public final class PresentationsLoadTask extends AsyncTask<Void, Void, PresentationList> {

	public final PresentationSpeakerBiosActivity.BioListFragment fragment;

	public PresentationsLoadTask(PresentationSpeakerBiosActivity.BioListFragment fragment){
		super();
		this.fragment = fragment;
	}

	/* (non-Javadoc)
	 * @see android.os.AsyncTask#onPreExecute()
	 */
	@Override
	public final void onPreExecute() {
		// Runs on the UI thread before the query and dereferences getView() directly, so the
		// fragment's view must already exist when the task is executed.
		fragment.getView().findViewById(R.id.loading).setVisibility(View.VISIBLE);
		fragment.getView().findViewById(android.R.id.list).setVisibility(View.GONE);
	}

	/* (non-Javadoc)
	 * @see android.os.AsyncTask#doInBackground(Params[])
	 */
	@Override
	public final PresentationList doInBackground(Void... params) {
		// A task cancelled before the query starts returns null without touching the database.
		if (!isCancelled()) {
			try {
				// Results are ordered by start time and then by sort title ignoring case, so
				// presentations at the same time appear alphabetically.
				return PresentationSpeakerBiosActivity.presentationManager.getPresentationsForPresenter(
						fragment.presenter.getId(), null, new HashMap<>(),
						"presentationTimeStartUNIX, PresentationTitleSorting COLLATE NOCASE", false);
			} catch (SQLException e) {
				e.printStackTrace();
				// The SQLException is printed and mapped to null, which onPostExecute treats the
				// same as a cancelled load.
				return null;
			}
		}
		else {
			return null;
		}
	}

	@Override
	public final void onPostExecute(PresentationList result) {
		// Only a non-null result from an uncancelled task replaces the adapter. Otherwise the view
		// switch below still runs and shows whatever adapter was set before.
		if (!isCancelled() && result != null) {
			ConfigInfo config = EventScribeApplication.getConfigInfo();
			FragmentActivity activity = fragment.getActivity();
			PresentationRepository presentationManager = PresentationSpeakerBiosActivity.presentationManager;
			ImageLoaderHelper imageLoader = ImageLoaderFactory.create(0);
			String format = config.getPresNumberFormat();
			boolean showNumbers = config.hasPresentationNumbers();
			PresentationTitleFormatter useTitleFormatter = new PresentationTitleFormatter(format, showNumbers);
			// Casts the host activity, so the fragment must be hosted by
			// PresentationSpeakerBiosActivity or a ClassCastException follows.
			Conference conference = ((PresentationSpeakerBiosActivity)this.fragment.getActivity()).getConference();
            // The image options cache on disk and in memory and honour EXIF orientation. They
            // reach the adapter through the ImageCache's options field.
            com.nostra13.universalimageloader.core.DisplayImageOptions.Builder builder = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder();
            builder.cacheOnDisk(true);
            builder.considerExifParams(true);
            builder.cacheInMemory(true);
			ImageCache imageLoadFactory = new ImageCache();
			imageLoadFactory.options = builder.build();
			fragment.setListAdapter(new PresentationListAdapter(activity, 
					R.layout.speakers_presentation_list, 
					result,
					presentationManager, 
					imageLoader, 
					true, true,
					true,
					true,
					useTitleFormatter,
					conference,
					imageLoadFactory,
					new SessionTitleFormatter(config.getSessionNumberFormat())));
		}
		// These two lines run for every outcome, so the loading view is hidden even after a failed
		// or cancelled load.
		fragment.getView().findViewById(R.id.loading).setVisibility(View.GONE);
		fragment.getView().findViewById(android.R.id.list).setVisibility(View.VISIBLE);
	}
}
