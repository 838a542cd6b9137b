/*
 * Returns false for every MediaPlayer error, which under Android's contract lets the player go on
 * to call its completion listener.
 */
package com.velnevio.mydefaultpname.presentations;

import android.media.MediaPlayer;

public final class PresentationErrorListener implements MediaPlayer.OnErrorListener
{
	@Override
	public final boolean onError(MediaPlayer mp, int what, int extra) 
	{
		int state = PresentationPlayerService.state;
		return false;
	}
}
