/*
 * Lists team members in a spinner by rewriting each row that ArrayAdapter builds, so the row shows
 * the member's first and last name instead of the item's default text. The closed spinner and its
 * open drop-down both go through the same naming step, so they always match.
 */
package adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.velnevio.mydefaultpname.team_members.TeamMember;

import java.util.List;

/**
 * The team members of a spinner, each shown as "First Last"; a member without a name (the blank
 * first entry) shows an empty row.
 */
public class ProfileSpinnerAdapter extends ArrayAdapter<TeamMember> {

    public ProfileSpinnerAdapter(Context context, int itemLayout, List<TeamMember> members) {
        super(context, itemLayout, members);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return named(super.getView(position, convertView, parent), position);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return named(super.getDropDownView(position, convertView, parent), position);
    }

    /**
     * Only TextView rows are rewritten. Null name parts become empty, and the joined text is
     * trimmed: "Ada" with a null last name gives "Ada", and two nulls give an empty row.
     */
    private View named(View view, int position) {
        TeamMember member = getItem(position);
        if (view instanceof TextView && member != null) {
            String first = member.getFirstName() == null ? "" : member.getFirstName();
            String last = member.getLastName() == null ? "" : member.getLastName();
            ((TextView) view).setText((first + " " + last).trim());
        }
        return view;
    }
}
