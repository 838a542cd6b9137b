/*
 * Handles a tap on an email button. It opens an HTML email to the person's address, or shows the
 * email-unavailable string when the address check fails.
 */
package app.booth.list;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.View;

import com.velnevio.avacme.R;

import app.person.PersonProfile;
import app.util3.ColorParser;

/** Listener for the email button click. */
public final class PersonEmailClickListener implements View.OnClickListener {
	/** Listener variant. */
	public final int type;
	/** Person profile. */
	public final PersonProfile person;
	
	/**
	 * Constructor.
	 * @param p person whose e-mail address is used
	 * @param viewType listener variant
	 */
	public PersonEmailClickListener(PersonProfile p, int viewType) {
		// Any viewType, including 0, leads to the same steps in onClick.
		type = viewType;
		person = p;
	}

	@Override
	public final void onClick(final View view) {
		switch (type) {
			case 0: {
				new BitmapFactory.Options();
				String email = person.email;
				Context context = view.getContext();
				// The address goes in as a one-element recipient array, with empty strings and
				// null for the other arguments.
				if (com.bumptech.glide.d_2.y(email)) {
					ColorParser.Companion.sendHtmlEmail(context, new String[]{email}, "", "", null);
				} else {
					com.bumptech.glide.e_2.v(context, context.getString(R.string.email_unavailable_for_person));
				}
				break;
			}
			default: {
				new BitmapFactory.Options();
				String email = person.email;
				Context context = view.getContext();
				if (com.bumptech.glide.d_2.y(email)) {
					ColorParser.Companion.sendHtmlEmail(context, new String[]{email}, "", "", null);
				} else {
					com.bumptech.glide.e_2.v(context, context.getString(R.string.email_unavailable_for_person));
				}
				break;
			}
		}
	}
}
