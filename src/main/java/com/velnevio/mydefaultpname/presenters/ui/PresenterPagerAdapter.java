package com.velnevio.mydefaultpname.presenters.ui;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.q1;

import com.velnevio.mydefaultpname.presenters.Presenter;
import com.velnevio.mydefaultpname.presenters.PresenterListView;

public final class PresenterPagerAdapter extends q1 {

	public PresenterListView presenterData;

	public PresenterPagerAdapter(FragmentManager fm) {
		super(fm);
	}
	
	@Override
	public final int c() {
		return presenterData.backingList.size();
	}

	@Override
	public final Fragment l(int position) {
		PresentationSpeakerBiosActivity.BioListFragment fragment = new PresentationSpeakerBiosActivity.BioListFragment();
		Presenter presenter = new Presenter(this.presenterData.backingList.get(position), 
		                                    this.presenterData.conference);
		Bundle args = new Bundle();
	
		args.putSerializable("presenter", presenter);
		fragment.setArguments(args);
		
		return fragment;
		
	}
	
}
