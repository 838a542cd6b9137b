package com.velnevio.mydefaultpname.badges;

import android.view.View;

import app.model.LabelHolder;
import org.greenrobot.eventbus.EventBus;

public final class BadgePostClickListener
        implements View.OnClickListener
{
	public final Badge badge;
	
	public BadgePostClickListener(Badge badge)
	{
		this.badge = badge;
	}
	
	@Override
	public void onClick(View v)
	{
		// Posts the badge name on the default bus; subscribers to LabelHolder handle it.
		EventBus.getDefault().post(new LabelHolder(badge.getBadgeName()));
	}

}
