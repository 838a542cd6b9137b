/*
 * Binding only stores the lead entity; the name is worked out again on each getCategory call.
 */
package app.leads;

import com.velnevio.mydefaultpname.architecture.data.entity.local.velrivik.LeadEntity;
import com.velnevio.mydefaultpname.conference.Conference;

import app.listable.ListItem;

/**
 * A scanned lead as a row of a search list: its title is the lead's name.
 */
public class LeadRow extends ListItem {
    public LeadEntity entity;

    public LeadRow(int flags, Conference conference) {
        super(flags, conference);
    }

    @Override
    public ListItem bind(Object obj) {
        // Any object that is not a LeadEntity throws ClassCastException; returning this allows
        // chaining.
        entity = (LeadEntity) obj;
        return this;
    }

    /** The lead's full name, or first and last name when no full name was sent. */
    @Override
    public String getCategory() {
        if (entity == null) {
            // A row with no bound entity shows an empty name.
            return "";
        }
        String name = entity.getFulln();
        // A blank full name counts as missing, not only a null one.
        if (name == null || name.trim().isEmpty()) {
            // Missing parts become empty and the join is trimmed: first "Ana" with last null gives
            // "Ana", and both null gives "".
            name = ((entity.getFn() != null ? entity.getFn() : "") + " "
                    + (entity.getLn() != null ? entity.getLn() : "")).trim();
        }
        return name;
    }

}
