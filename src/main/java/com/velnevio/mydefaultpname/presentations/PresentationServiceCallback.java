/*
 * On completion, sets ready on the given PresentationPlayerService before posting a
 * PlayerStatusEvent with this callback's id and status 2 to the default EventBus. Both switch
 * branches act the same, so type does not change the outcome.
 */
package com.velnevio.mydefaultpname.presentations;

import org.greenrobot.eventbus.EventBus;
import callbacks.CompletionCallback;
import playerevents.PlayerStatusEvent;

public final class PresentationServiceCallback implements CompletionCallback
{
	public final int						type;
	public final PresentationPlayerService	service;
	public final int						id;

	public PresentationServiceCallback(PresentationPlayerService s, int id, int callbackType)
	{
		type = callbackType;
		service = s;
		this.id = id;
	}

	@Override
	public final void onComplete()
	{
		switch (type)
		{
			case 0:
				service.ready = true;
				EventBus.getDefault()
						.post(new PlayerStatusEvent(id, 2));
				return;
			default:
				service.ready = true;
				EventBus.getDefault()
						.post(new PlayerStatusEvent(id, 2));
				return;
		}
	}

}
