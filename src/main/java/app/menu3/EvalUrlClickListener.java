/*
 * On click, fills the presentation's evaluation URL template with the account and presentation
 * through AccountTemplate, then opens it with openLink when the holder is hidden and openUrl
 * otherwise. With no presentation, or when d_2.y rejects its eval URL, it opens the survey sign-in
 * for the holder's account instead.
 */
package app.menu3;

import android.content.Context;
import android.view.View;

import app.velrivik.AccountTemplate;

import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.presentations.Presentation;

/**
 * Listener for presentation evaluation link clicks.
 */
public final class EvalUrlClickListener implements View.OnClickListener {

	public final ConferenceMenuItem holder;

	public EvalUrlClickListener(ConferenceMenuItem holder) {
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		if (holder.presentation != null && com.bumptech.glide.d_2.y(holder.presentation.getEvalUrl())) {
			AccountDetails a = holder.account;
			String template = holder.presentation.getEvalUrl();
			Presentation p = holder.presentation;
			String eUrl = new AccountTemplate(a, p, template).template;
			Context c = v.getContext();
			if (holder.hidden) {
				app.navigation.AppNavigator.openLink(c, eUrl);
			} else {
				app.navigation.AppNavigator.openUrl(c, eUrl);
			}
		} else {
			app.navigation.AppNavigator.openSurveySignIn(v.getContext(), holder.account);
		}
	}
}
