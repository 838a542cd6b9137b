/*
 * Supplies drop-down rows for a state list, turning positions 0 and 52 into gray United States and
 * Canada labels. All other positions use the default ArrayAdapter row.
 */
package app.ui.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.velnevio.avacme.R;
import com.velnevio.mydefaultpname.attendees.AttendeeProfileActivity;

import java.util.List;

/**
 * Custom adapter for the state spinner used in Attendee profile.
 * It separates in the list of States, both US and CANADA.
 */
public final class StateSpinnerAdapter extends ArrayAdapter {
	
	public AttendeeProfileActivity activity;
	
	public Boolean emptyMode;


	public StateSpinnerAdapter(final Context context, final int textViewResourceId, final List obj) {
		super(context, textViewResourceId, obj);
	}
	

	@Override
	public View getDropDownView(final int position, View convertView, final ViewGroup parent) {

		final Context mContext = activity;

		// In empty mode, position 0 becomes a blank TextView. emptyMode is unboxed here, so it
		// must be set first.
		if (emptyMode.booleanValue()) {
			TextView v = new TextView(mContext);
			if (position == 0) {
				v.setVisibility(View.VISIBLE);
				return v;
			}
			return super.getDropDownView(position, null, parent);
		}

		if (convertView == null) {
			final LayoutInflater inflater = (LayoutInflater)mContext.getSystemService
		      (Activity.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.state_spinner_dropdown_item, null);
		}

		TextView v = (TextView)convertView.findViewById(R.id.state_item);

		if (position == 0) {
			v.setText("UNITED STATES");
			v.setTextColor(Color.GRAY);
			return convertView;
		}

		// Position 52 holds the Canada label, and its top padding sets it apart from the rows
		// above.
		if (position == 52) {
			v.setText("CANADA");
			v.setTextColor(Color.GRAY);
			v.setPadding(20, 40, 0, 20);
			return convertView;
		}

		// Passing null makes the superclass build a default row, so a label layout is never reused
		// for a state.
		return super.getDropDownView(position, null, parent);
	}
}
