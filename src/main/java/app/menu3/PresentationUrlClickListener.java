/*
 * On click, resolves the presentation's other URL against the account through
 * AccountHarvesterRequest and opens the result, with openLink if the MenuEntry is hidden and
 * openUrl otherwise.
 */
package app.menu3;

import android.content.Context;
import android.view.View;

import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.presentations.AccountHarvesterRequest;
import com.velnevio.mydefaultpname.presentations.Presentation;

/**
 * Listener for clicks on presentation urls.
 */
public final class PresentationUrlClickListener implements View.OnClickListener {

	public final MenuEntry holder;

	public PresentationUrlClickListener(MenuEntry holder) {
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		Context c = v.getContext();
		// The holder's presentation must be set before any click, because getUrlOther is called on
		// it without a null check.
		Presentation p = holder.presentation;
		AccountDetails a = holder.account;
		String url = p.getUrlOther();
		String harvestedUrl = new AccountHarvesterRequest(a, p, url).template;
		if (holder.hidden) {
			app.navigation.AppNavigator.openLink(c, harvestedUrl);
		} else {
			app.navigation.AppNavigator.openUrl(c, harvestedUrl);
		}
	}
}
