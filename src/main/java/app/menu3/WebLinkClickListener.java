/*
 * On click, builds the menu button's web link into a URL through AccountTemplate. It opens the
 * result with openLink when the button marks it as an external link, and with openUrl otherwise.
 * The template is filled with the most specific data the MenuEntry holds, tried in the order
 * presenter, presentation, linked profile, then the account alone. When there is no menu button,
 * d_2.y rejects the link, or the account's role is "7", e_2.v is called with the
 * no_website_available string instead.
 */
package app.menu3;

import android.view.View;

import app.person.PersonProfile;
import app.velrivik.AccountTemplate;

import com.velnevio.avacme.R;
import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.presentations.Presentation;
import com.velnevio.mydefaultpname.presenters.Presenter;

/**
 * Listener for clicks on url navigation items
 */
public final class WebLinkClickListener implements View.OnClickListener {

	public final MenuEntry holder;

	public WebLinkClickListener(MenuEntry holder) {
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		if (holder.menuButton != null &&
				com.bumptech.glide.d_2.y(holder.menuButton.getWebLink()) &&
				!"7".equals(holder.account.getRole())) {
			String out;
			if (holder.presenter != null) {
				AccountDetails a = holder.account;
				String template = holder.menuButton.getWebLink();
				Presenter p = holder.presenter;
				out = new AccountTemplate(a, template, p).template;
			} else if (holder.presentation != null) {
				AccountDetails a = holder.account;
				String template = holder.menuButton.getWebLink();
				Presentation p = holder.presentation;
				out = new AccountTemplate(a, p, template).template;
			} else if (holder.linkData != null) {
				AccountDetails a = holder.account;
				String template = holder.menuButton.getWebLink();
				PersonProfile p = holder.linkData;
				out = new AccountTemplate(a, template, p).template;
			} else {
				AccountDetails a = holder.account;
				String template = holder.menuButton.getWebLink();
				out = new AccountTemplate(a, template).template;
			}
			if (holder.menuButton.isExternalLink()) {
				app.navigation.AppNavigator.openLink(v.getContext(), out);
			} else {
				app.navigation.AppNavigator.openUrl(v.getContext(), out);
			}
		} else {
			com.bumptech.glide.e_2.v(v.getContext(), v.getContext().getString(R.string.no_website_available));
		}
	}
}
