/*
 * On click, picks the first contact source the ConferenceMenuItem holds, in the order presenter,
 * linked profile, poster presenter, and starts an email to that address with empty subject and
 * body. If the chosen source has no usable address, e_2.v gets the email_unavailable_for_person
 * string, and later sources are not tried. With none of the three set, action "36" goes to the
 * holder's navigator when one exists; otherwise the click does nothing.
 */
package app.menu3;

import android.content.Context;
import android.view.View;

import app.person.PersonProfile;
import app.util3.ColorParser;

import com.velnevio.avacme.R;
import com.velnevio.mydefaultpname.presenters.PosterPresenterData;
import com.velnevio.mydefaultpname.presenters.Presenter;

/**
 * Listener for email clicks.
 */
public final class EmailClickListener implements View.OnClickListener {

	public final ConferenceMenuItem holder;

	public EmailClickListener(ConferenceMenuItem holder) {
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		Presenter presenter = holder.presenter;
		if (presenter != null) {
			if (presenter.hasEmail()) {
				ColorParser.Companion.sendPlainTextEmail(
						v.getContext(), "", "",
						new String[]{holder.presenter.getEmail()});
			} else {
				com.bumptech.glide.e_2.v(v.getContext(), v.getContext().getString(R.string.email_unavailable_for_person));
			}
		} else if (holder.linkData != null) {
			PersonProfile p = holder.linkData;
			String email = p.email;
			Context c = v.getContext();
			// The profile and poster-presenter branches gate on d_2.y of the address and use
			// sendEmailChooser, unlike the presenter branch, which relies on hasEmail and
			// sendPlainTextEmail.
			if (com.bumptech.glide.d_2.y(email)) {
				ColorParser.Companion.sendEmailChooser(
						c, new String[]{email}, "", "", null);
			} else {
				com.bumptech.glide.e_2.v(c, c.getString(R.string.email_unavailable_for_person));
			}
		} else if (holder.posterPresenterData != null) {
			PosterPresenterData p = holder.posterPresenterData;
			String email = p.getEmail();
			Context c = v.getContext();
			if (com.bumptech.glide.d_2.y(email)) {
				ColorParser.Companion.sendEmailChooser(
						c, new String[]{email}, "", "", null);
			} else {
				com.bumptech.glide.e_2.v(c, c.getString(R.string.email_unavailable_for_person));
			}
		} else {
			if (holder.navigator != null) {
				holder.navigator.handle("36");
			}
		}
	}
}
