/*
 * Shows a team member's name in a TextView as last name, comma, first name: "X" and "Y" give "X,
 * Y". A null part appears as the text "null".
 */
package ui.team;

import android.view.View;
import android.widget.TextView;

import app.binding.ViewBinder;

import com.velnevio.mydefaultpname.team_members.TeamMember;

public final class TeamMemberNameBinder implements ViewBinder {

  public TeamMemberNameBinder() {
  }

  @Override
  public void bind(View boundTo, Object data, int position) {
    TeamMember memberData = (TeamMember)data;
    TextView gameTitle = (TextView)boundTo;
    gameTitle.setText(memberData.getLastName() + ", " + memberData.getFirstName());
  }

  public void bound(View boundTo) {
    TextView gameTitle = (TextView)boundTo;
  }
}
