/*
 * Click listener that opens a badge's URL through AppNavigator.openLink, using the activity held
 * by the supplied ListenerBundle; both references are fixed at construction.
 */
package com.velnevio.mydefaultpname.badges;

import android.view.View;

import app.background.ListenerBundle;
import app.navigation.AppNavigator;
import com.velnevio.mydefaultpname.base.BaseActivity;

public final class BadgeDetailClickListener
        implements View.OnClickListener
{
	public final ListenerBundle hostFragment;

	public final Badge badge;
	
	public BadgeDetailClickListener(ListenerBundle hostFragment, Badge badge)
	{
		this.badge = badge;
		this.hostFragment = hostFragment;
	}
	
	@Override
	public void onClick(View v)
	{
		// The bundle's activity must be a BaseActivity, or the cast throws ClassCastException when
		// the view is clicked.
		AppNavigator.openLink((BaseActivity) hostFragment.activity, badge.getBadgeUrl());
	}

}
