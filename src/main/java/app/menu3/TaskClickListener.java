package app.menu3;

import android.view.View;

/**
 * Hands action "19" to the holder's handler, or opens the search screen when there is none.
 */
public final class TaskClickListener implements View.OnClickListener {

	public final MenuEntry holder;

	public TaskClickListener(MenuEntry holder) {
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		// A handler takes priority; the search screen is only the fallback.
		if (holder.navigator != null) {
			holder.navigator.handle("19");
		} else {
			app.navigation.AppNavigator.openMessageSearch(v.getContext());
		}
	}
}
