package tasks;

import app.attendees.AttendeeDaoHolder;
import com.bumptech.glide.d_2;
import com.velnevio.mydefaultpname.attendees.AttendeeData;
import com.velnevio.mydefaultpname.presentations.PresentationFilter;

import java.util.ArrayList;
import java.util.List;

/**
 * Attendee search for the universal search: the event's attendees by last and first name, narrowed
 * to those whose name, company or position contains the text. Attendees marked "Deleted" are left
 * out.
 */
public final class SearchTask {

    public PresentationFilter query;
    public AttendeeDaoHolder dao;
    public String eventId;
    public CharSequence searchText;

    public SearchTask() {
    }

    public List<Object> load() {
        PresentationFilter q = query;
        q.reset();
        q.putParam("appEventID", eventId);
        if (d_2.y(searchText)) {
            String text = searchText.toString().trim();
            q.putFieldParam("firstName", text);
            q.putFieldParam("lastName", text);
            q.putFieldParam("company", text);
            q.putFieldParam("position", text);
        }
        q.orderBy = "lastName, firstName COLLATE NOCASE";
        List rows = dao.v(q);
        ArrayList<Object> result = new ArrayList<>(rows.size());
        for (Object row : rows) {
            if (!"Deleted".equals(((AttendeeData) row).getStatus())) {
                result.add(row);
            }
        }
        return result;
    }
}
