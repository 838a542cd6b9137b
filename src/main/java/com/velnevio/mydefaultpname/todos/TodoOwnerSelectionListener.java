/*
 * Handles picks in the owner spinner, storing the chosen team member on the detail activity and
 * showing their full name in the owner label.
 */
package com.velnevio.mydefaultpname.todos;

import android.view.View;
import android.widget.AdapterView;

import com.velnevio.mydefaultpname.team_members.TeamMember;

public final class TodoOwnerSelectionListener implements AdapterView.OnItemSelectedListener {
	public final TodoDetailActivity activity;

	public TodoOwnerSelectionListener(TodoDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		// Position 0 is the blank member that the spinner loader inserts, so choosing it leaves
		// the previous owner and label unchanged.
		if (position != 0) {
			// Spinner positions index straight into teamMembers, because the adapter is built over
			// that same list.
			activity.ownerMember = (TeamMember) activity.teamMembers.get(position);
			activity.owner.setText(activity.ownerMember.getFirstName() + " " + activity.ownerMember.getLastName());
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
}
