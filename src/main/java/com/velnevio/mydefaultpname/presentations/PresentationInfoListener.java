/*
 * Reports every MediaPlayer info event as unhandled by returning false without acting on it.
 */
package com.velnevio.mydefaultpname.presentations;

import android.media.MediaPlayer;

public final class PresentationInfoListener implements MediaPlayer.OnInfoListener
{
	@Override
	public final boolean onInfo(MediaPlayer mp, int what, int extra)
	{
		int state = PresentationPlayerService.state;
		return false;
	}
}
