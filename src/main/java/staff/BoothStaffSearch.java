package staff;

import app.booths.BoothSearchStore;
import com.bumptech.glide.d_2;
import com.velnevio.mydefaultpname.booths.BoothData;
import com.velnevio.mydefaultpname.booths.staff.BoothStaffItem;
import com.velnevio.mydefaultpname.presentations.PresentationFilter;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Booth staff search: the staff listed on the event's exhibitors (or on one exhibitor, when set),
 * kept when the name, organization or position contains the text; no text keeps them all.
 */
public final class BoothStaffSearch {

    public final int kind;
    public PresentationFilter query;
    public BoothData exhibitor;
    public List<Object> results;
    public BoothSearchStore dao;
    public String eventId;
    public CharSequence searchText;

    public BoothStaffSearch(int kind) {
        this.kind = kind;
    }

    public List<Object> load() {
        List booths;
        if (exhibitor != null) {
            booths = new ArrayList();
            booths.add(exhibitor);
        } else {
            PresentationFilter q = query;
            q.reset();
            q.putParam("appEventID", eventId);
            q.orderBy = "companyName COLLATE NOCASE";
            booths = dao.v(q);
        }
        List<Object> found = results != null ? results : new ArrayList<>();
        String text = d_2.y(searchText) ? searchText.toString().trim().toLowerCase(Locale.getDefault()) : "";
        for (Object row : booths) {
            List<BoothStaffItem> staff = ((BoothData) row).getStaff();
            if (staff == null) {
                continue;
            }
            for (BoothStaffItem member : staff) {
                if (text.isEmpty() || contains(member.getFirstName(), text) || contains(member.getLastName(), text)
                        || contains(member.getOrganization(), text) || contains(member.getPosition(), text)) {
                    found.add(member);
                }
            }
        }
        return found;
    }

    private static boolean contains(String value, String text) {
        return value != null && value.toLowerCase(Locale.getDefault()).contains(text);
    }
}
