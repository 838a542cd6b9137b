package com.velnevio.mydefaultpname.todos;

import android.content.Context;
import android.widget.ArrayAdapter;

import androidx.media3.common.BaseStore;

import adapters.ProfileSpinnerAdapter;

import com.bumptech.glide.d_2;
import com.velnevio.avacme.R;
import com.velnevio.mydefaultpname.presentations.PresentationFilter;
import com.velnevio.mydefaultpname.team_members.TeamMember;

import app.menu.DatabaseHelper;

public final class TodoOwnerSpinnerLoader implements Runnable {

	public final TodoDetailActivity activity;

	public TodoOwnerSpinnerLoader(TodoDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		TodoDetailActivity activity = this.activity;
		// The query runs only while the cached list is null, so later runs show the same members.
		if (activity.teamMembers == null) {
			Context applicationContext = activity.getApplicationContext();
			BaseStore teamMemberDao = new DatabaseHelper(applicationContext, 17);
			PresentationFilter filter = new PresentationFilter();
			filter.putParam("appEventID", activity.getConference().getEventId());
			filter.orderBy = "lastName, firstName";
			activity.teamMembers = teamMemberDao.v(filter);
			// The blank placeholder at index 0 is the entry the selection listener skips, and real
			// members start at position 1.
			activity.teamMembers.add(0, new TeamMember());
		}

		ArrayAdapter<TeamMember> adapter = new ProfileSpinnerAdapter(activity, R.layout.attendee_profile_spinner_textview, activity.teamMembers);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		activity.ownerSpinner.setAdapter(adapter);
		activity.ownerSpinner.setOnItemSelectedListener(activity.callback);

		// The first member whose id equals the owner id wins. If none match, ownerMember and the
		// owner label keep whatever they held before.
		if (d_2.y(activity.todo.getOwnerTeamMemberId())
				&& activity.teamMembers != null
				&& !activity.teamMembers.isEmpty()) {
			for (int i = 0; i < activity.teamMembers.size(); i++) {
				TeamMember member = (TeamMember) activity.teamMembers.get(i);
				if (activity.todo.getOwnerTeamMemberId() == null)
					continue;
				if (member.getTeamMemberId() == null)
					continue;
				if (activity.todo.getOwnerTeamMemberId().equals(member.getTeamMemberId())) {
					activity.ownerMember = member;
					activity.owner.setText(activity.ownerMember.getFirstName() + " " + activity.ownerMember.getLastName());
					break;
				}
			}
		}
	}
}
