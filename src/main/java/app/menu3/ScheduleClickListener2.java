package app.menu3;

import android.view.View;

/**
 * Hands action "58" to the holder's handler, or opens the search screen when there is none.
 */
public final class ScheduleClickListener2 implements View.OnClickListener {

	public final ConferenceMenuItem holder;

	public ScheduleClickListener2(ConferenceMenuItem holder) {
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		if (holder.navigator != null) {
			// A handler takes priority; the booth search with 3 and null is only the fallback.
			holder.navigator.handle("58");
		} else {
			app.navigation.AppNavigator.openBoothSearch(v.getContext(), 3, null);
		}
	}
}
