/*
 * Runs on behalf of GrabBagActivity and either restores a saved scroll offset or reloads the grid
 * after a widget update, as chosen by mode.
 */
package com.velnevio.mydefaultpname.grabbag;

import events.WidgetUpdatedEvent;

public final class GrabBagRunnable implements Runnable {

	private final int mode;
	private final Object payload;
	private final GrabBagActivity activity;

	public GrabBagRunnable(GrabBagActivity activity, Object payload, int mode) {
		this.mode = mode;
		this.payload = payload;
		this.activity = activity;
	}

	@Override
	public final void run() {
		// Mode 0 expects an int[] {x, y} payload; any other mode expects a WidgetUpdatedEvent.
		switch(mode) {
			case 0: activity.scrollView.scrollTo(((int[]) this.payload)[0], ((int[])this.payload)[1]); break;
			default:
				if (((WidgetUpdatedEvent) payload).widgetId.equals(activity.grabBagWidgetId)) {
					activity.tiledWall.removeAllViews();
					activity.loadGrid(((WidgetUpdatedEvent) payload).widgetId);
				}
				break;
		}
	}

}
