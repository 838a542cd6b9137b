/*
 * Pages through the presenters held in presenterData, creating one BioListFragment per position
 * that receives its Presenter as a serialized "presenter" argument. presenterData is not set by
 * the constructor, so it must be assigned before the pager asks for a count.
 */
package com.velnevio.mydefaultpname.presenters.ui;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.velnevio.mydefaultpname.presenters.Presenter;
import com.velnevio.mydefaultpname.presenters.PresenterData;
import com.velnevio.mydefaultpname.presenters.PresenterListView;

public final class PresenterPagerAdapter extends FragmentStatePagerAdapter {

	/**
	 * Has no initial value, and getCount and getItem dereference it directly.
	 */
	public PresenterListView presenterData;

	public PresenterPagerAdapter(FragmentManager fm) {
		super(fm);
	}
	
	@Override
	public final int getCount() {
		return presenterData.backingList.size();
	}

	@Override
	public final Fragment getItem(int position) {
		PresentationSpeakerBiosActivity.BioListFragment fragment = new PresentationSpeakerBiosActivity.BioListFragment();
		// Each call wraps the backing-list entry in a new Presenter with the shared conference, so
		// no two pages hold the same Presenter object.
		Presenter presenter = new Presenter((PresenterData) this.presenterData.backingList.get(position), 
		                                    this.presenterData.conference);
		Bundle args = new Bundle();
	
		args.putSerializable("presenter", presenter);
		fragment.setArguments(args);
		
		return fragment;
		
	}
	
}
