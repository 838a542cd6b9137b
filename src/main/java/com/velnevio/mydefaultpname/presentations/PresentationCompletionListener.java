/*
 * Posts a PlaybackCompletedEvent carrying this listener's id and status 2 to the default EventBus
 * when the MediaPlayer finishes. Both switch branches do the same, so the type value does not
 * change what is posted.
 */
package com.velnevio.mydefaultpname.presentations;

import android.media.MediaPlayer;

import org.greenrobot.eventbus.EventBus;
import playerevents.PlaybackCompletedEvent;

public final class PresentationCompletionListener implements MediaPlayer.OnCompletionListener
{
	/**
	 * Only selects a switch branch in onCompletion.
	 */
	public final int	type;
	public final int	id;

	public PresentationCompletionListener(int id, int listenerType)
	{
		type = listenerType;
		this.id = id;
	}

	
	@Override
	public final void onCompletion(MediaPlayer mp)
	{
		final int type = this.type;
		final int id = this.id;
		switch (type)
		{
			case 0:
			{
				// Called back when playback has finished.
				final int state = PresentationPlayerService.state;
				EventBus.getDefault().post(new PlaybackCompletedEvent(id,
						2));
				return;
			}
			default:
			{
				final int state = PresentationPlayerService.state;
				EventBus.getDefault().post(new PlaybackCompletedEvent(id,
						2));
				return;
			}
		}
	}
}
