/*
 * Builds a browse list of presenter attribute values for one column, chosen by variant, and feeds
 * letter headers, a letter index and section selection to a presenter-browsing activity.
 * filterSections runs the shared PresentationFilter against a PresenterDataSource and stores the
 * resulting strings in items, and createAdapter can replace items with the list it binds.
 * getSections, getItems and scrollToSection all read items by position, so one of those two calls
 * must come first; items starts as null. scrollToSection also needs attachTo to have stored the
 * activity, and clear2 resets the query and drops that activity.
 */
package app.presenter.browse;

import androidx.media3.common.BaseStore;

import com.bumptech.glide.c_2;
import com.bumptech.glide.d_2;
import com.velnevio.avacme.R;
import com.velnevio.mydefaultpname.presentations.PresentationFilter;
import com.velnevio.mydefaultpname.presenters.PresenterData;
import com.velnevio.mydefaultpname.presenters.PresenterDataSource;
import com.velnevio.mydefaultpname.presenters.ui.BrowsePresentationSpeakersActivity;
import com.velnevio.mydefaultpname.recycler.RecyclerViewAdapter;

import app.core.SessionStore;

import java.util.ArrayList;
import java.util.List;

import app.binding.BrowseSpeakersHost;
import app.binding.ActivityView;
import app.binding.RowConfig;
import app.binding.LabeledValue;
import app.binding.TwoLineTextBinder;
import app.binding.SectionLabel;

/**
 * One instance serves one column for its whole life, because variant is final and every method
 * switches on it; the branches differ only in the column name, the query calls and whether first
 * letters are upper-cased.
 */
public final class PresenterSectionSource implements BrowseSpeakersHost {

    /**
     * Event id taken from the constructor; filterSections puts it into the query first, before the
     * loader's own event id is added.
     */
    public final String appEventId;
    // Selects the browsed presenter column: 0 city, 1 country, 2 credentials, 3 organization, otherwise state
    public final int variant;
    /**
     * Set by attachTo and cleared by clear2; scrollToSection casts it to
     * BrowsePresentationSpeakersActivity and calls it, so it must be attached at that point.
     */
    public ActivityView activityView;
    /**
     * A single filter object reused by filterSections and scrollToSection; each of them calls
     * reset before adding parameters, so nothing carries over between calls.
     */
    public final PresentationFilter query = new PresentationFilter();
    /**
     * Receives the built query in scrollToSection before it is handed to the activity.
     */
    public final SessionStore request;
    /**
     * Raw list of column values, one string per row; getSections and getItems cast each element to
     * String and take its first character, so an empty string would make substring(0, 1) throw.
     */
    public List items;

    /**
     * Every branch assigns the same two final fields, so the result does not depend on i; variant
     * is stored first so the switch can read it, and items stays null until filterSections or
     * createAdapter runs.
     */
    public PresenterSectionSource(SessionStore request, String appEventId, int i) {
        this.variant = i;
        this.items = null;
        switch (variant) {
            case 0:
                this.appEventId = appEventId;
                this.request = request;
                return;
            case 1:
                this.appEventId = appEventId;
                this.request = request;
                return;
            case 2:
                this.appEventId = appEventId;
                this.request = request;
                return;
            case 3:
                this.appEventId = appEventId;
                this.request = request;
                return;
            case 4:
                this.appEventId = appEventId;
                this.request = request;
                return;
            default:
                this.appEventId = appEventId;
                this.request = request;
                return;
        }
    }

    /**
     * Every variant answers false.
     */
    @Override
    public final boolean hasBookmark() {
        switch (variant) {
            case 0:
                return false;
            case 1:
                return false;
            case 2:
                return false;
            case 3:
                return false;
            default:
                return false;
        }
    }

    /**
     * Every variant answers false, whatever the filter text last passed to filterSections.
     */
    @Override
    public final boolean isSearching() {
        switch (variant) {
            case 0:
                return false;
            case 1:
                return false;
            case 2:
                return false;
            case 3:
                return false;
            default:
                return false;
        }
    }

    /**
     * Drops the activity reference and empties the shared query but keeps items, so getSections
     * and getItems still work afterwards while scrollToSection does not until attachTo runs again.
     */
    @Override
    public final void clear2() {
        switch (variant) {
            case 0:
                query.reset();
                activityView = null;
                return;
            case 1:
                query.reset();
                activityView = null;
                return;
            case 2:
                query.reset();
                activityView = null;
                return;
            case 3:
                query.reset();
                activityView = null;
                return;
            default:
                query.reset();
                activityView = null;
                return;
        }
    }

    /**
     * Stores the given list as items before building the adapter, so later header, index and
     * position lookups follow exactly the rows this adapter shows; each row uses the title-row
     * layout with a TwoLineTextBinder and forwards clicks to the given activity.
     */
    @Override
    public final RecyclerViewAdapter createAdapter(BrowsePresentationSpeakersActivity activity, final List items, final BrowsePresentationSpeakersActivity onItemClickListener) {
        switch (variant) {
            case 0: {
                this.items = items;
                TwoLineTextBinder binder = new TwoLineTextBinder();
                RowConfig config = new RowConfig();
                config.items = items;
                config.primaryBinder = binder;
                config.layoutRes = R.layout.recycler_title_row;
                config.onItemClickListener = onItemClickListener;
                return new RecyclerViewAdapter(activity, config);
            }
            case 1: {
                this.items = items;
                TwoLineTextBinder binder = new TwoLineTextBinder();
                RowConfig config = new RowConfig();
                config.items = items;
                config.primaryBinder = binder;
                config.layoutRes = R.layout.recycler_title_row;
                config.onItemClickListener = onItemClickListener;
                return new RecyclerViewAdapter(activity, config);
            }
            case 2: {
                this.items = items;
                TwoLineTextBinder binder = new TwoLineTextBinder();
                RowConfig config = new RowConfig();
                config.items = items;
                config.primaryBinder = binder;
                config.layoutRes = R.layout.recycler_title_row;
                config.onItemClickListener = onItemClickListener;
                return new RecyclerViewAdapter(activity, config);
            }
            case 3: {
                this.items = items;
                TwoLineTextBinder binder = new TwoLineTextBinder();
                RowConfig config = new RowConfig();
                config.items = items;
                config.primaryBinder = binder;
                config.layoutRes = R.layout.recycler_title_row;
                config.onItemClickListener = onItemClickListener;
                return new RecyclerViewAdapter(activity, config);
            }
            default: {
                this.items = items;
                TwoLineTextBinder binder = new TwoLineTextBinder();
                RowConfig config = new RowConfig();
                config.items = items;
                config.primaryBinder = binder;
                config.layoutRes = R.layout.recycler_title_row;
                config.onItemClickListener = onItemClickListener;
                return new RecyclerViewAdapter(activity, config);
            }
        }
    }

    /**
     * Queries one column for the event, turns each returned presenter into a single string, stores
     * the list as items and returns that same list; only the city and organization branches drop
     * repeats, the others keep one entry per returned row.
     */
    @Override
    public final ArrayList filterSections(CharSequence filterText, BaseStore loader, boolean refreshCache) {
        switch (variant) {
            case 0: {
                // Reset runs before any parameter is added, so values left by an earlier
                // scrollToSection or filterSections call do not narrow this query.
                query.reset();
                query.putParam("appEventID", appEventId);
                // A null filterText adds no presenter filter, so every presenter of the event is
                // returned.
                if (filterText != null) {
                    query.putPresenterParam("city", filterText.toString());
                }
                // The loader must be a PresenterDataSource; any other BaseStore makes this cast
                // throw ClassCastException.
                PresenterDataSource todossource = (PresenterDataSource) loader;
                // The local name shadows the field but refers to the same object, so every call
                // below changes the shared filter that scrollToSection reuses.
                PresentationFilter query = this.query;
                query.putSessionParam("city", "");
                query.addScheduleCodes("city");
                query.orderBy = "city COLLATE NOCASE";
                // A second appEventID comes from the loader's event info, after the one taken from
                // the constructor.
                query.putParam("appEventID", todossource.eventInfo.getEventId());
                query.unionAllSelect = true;
                // The returned rows are already sorted case-insensitively by city through orderBy,
                // which fixes the order of the sections list.
                List<PresenterData> data = todossource.getPresenters(query);
                ArrayList sections = new ArrayList(data.size());
                // Duplicates are skipped through c_2.containsIgnoreCase, so each city appears once, in the order
                // the query returns it.
                for (PresenterData item : data) {
                    if (!c_2.containsIgnoreCase(sections, item.getCity())) {
                        sections.add(item.getCity());
                    }
                }
                // Assigning items here means getSections, getItems and scrollToSection positions
                // all index into the deduplicated list just returned.
                items = sections;
                return sections;
            }
            case 1: {
                query.reset();
                query.putParam("appEventID", appEventId);
                if (filterText != null) {
                    query.putPresenterParam("country", filterText.toString());
                }
                PresenterDataSource todossource = (PresenterDataSource) loader;
                PresentationFilter query = this.query;
                query.putSessionParam("country", "");
                query.addScheduleCodes("country");
                query.orderBy = "country COLLATE NOCASE";
                query.putParam("appEventID", todossource.eventInfo.getEventId());
                query.unionAllSelect = true;
                List<PresenterData> data = todossource.getPresenters(query);
                List sections = new ArrayList(data.size());
                // Every row adds its country, so a country shared by three presenters appears
                // three times in a row.
                for (PresenterData item : data) {
                    sections.add(item.getCountry());
                }
                items = sections;
                return (ArrayList) sections;
            }
            case 2: {
                query.reset();
                query.putParam("appEventID", appEventId);
                if (filterText != null) {
                    query.putPresenterParam("presenterCredentials", filterText.toString());
                }
                PresenterDataSource todossource = (PresenterDataSource) loader;
                PresentationFilter query = this.query;
                query.putSessionParam("presenterCredentials", "");
                query.addScheduleCodes("presenterCredentials");
                // This branch sets no orderBy; addFieldValue is the only extra call, so row order
                // is whatever getPresenters returns for it.
                query.addFieldValue("presenterCredentials");
                query.putParam("appEventID", todossource.eventInfo.getEventId());
                query.unionAllSelect = true;
                List<PresenterData> data = todossource.getPresenters(query);
                List sections = new ArrayList(data.size());
                for (PresenterData item : data) {
                    sections.add(item.getCred());
                }
                items = sections;
                return (ArrayList) sections;
            }
            case 3: {
                query.reset();
                query.putParam("appEventID", appEventId);
                if (filterText != null) {
                    query.putPresenterParam("presenterOrganization", filterText.toString());
                }
                PresenterDataSource todossource = (PresenterDataSource) loader;
                PresentationFilter query = this.query;
                query.putParam("appEventID", todossource.eventInfo.getEventId());
                query.putSessionParam("presenterOrganization", "");
                query.addScheduleCodes("presenterOrganization");
                query.orderBy = "presenterOrganization COLLATE NOCASE";
                query.unionAllSelect = true;
                List<PresenterData> data = todossource.getPresenters(query);
                // Organizations are deduplicated in the same way as cities, keeping the first
                // spelling met in query order.
                ArrayList sections = new ArrayList(data.size());
                for (PresenterData item : data) {
                    if (!c_2.containsIgnoreCase(sections, item.getOrg())) {
                        sections.add(item.getOrg());
                    }
                }
                items = sections;
                return sections;
            }
            default: {
                query.reset();
                query.putParam("appEventID", appEventId);
                if (filterText != null) {
                    query.putPresenterParam("state", filterText.toString());
                }
                PresenterDataSource todossource = (PresenterDataSource) loader;
                PresentationFilter query = this.query;
                query.putSessionParam("state", "");
                query.addScheduleCodes("state");
                query.orderBy = "state COLLATE NOCASE";
                query.putParam("appEventID", todossource.eventInfo.getEventId());
                query.unionAllSelect = true;
                List<PresenterData> data = todossource.getPresenters(query);
                List sections = new ArrayList(data.size());
                // As in the country branch, each returned row adds its state with no removal of
                // repeats.
                for (PresenterData item : data) {
                    sections.add(item.getState());
                }
                items = sections;
                return (ArrayList) sections;
            }
        }
    }

    /**
     * Every variant just keeps the view; it must run before scrollToSection, which calls
     * switchSections on it.
     */
    @Override
    public final void attachTo(BrowsePresentationSpeakersActivity view) {
        switch (variant) {
            case 0:
                activityView = view;
                return;
            case 1:
                activityView = view;
                return;
            case 2:
                activityView = view;
                return;
            case 3:
                activityView = view;
                return;
            default:
                activityView = view;
                return;
        }
    }

    /**
     * Turns the tapped row into a new query for that single value and asks the attached activity
     * to switch to it; the home argument is not read, and position must be a valid index into
     * items.
     */
    @Override
    public final void scrollToSection(BrowsePresentationSpeakersActivity home, int position) {
        switch (variant) {
            case 0: {
                // Reads the value from items, so the list last stored by filterSections or
                // createAdapter decides which city is picked.
                String city = (String) items.get(position);
                // Reset clears the event id and filter added by filterSections, so the new query
                // carries only the chosen value.
                query.reset();
                query.putPresenterParam("city", city);
                // request now holds the same filter object, so a later filterSections call that
                // resets and refills the query also changes what request refers to.
                request.query = query;
                ((BrowsePresentationSpeakersActivity) activityView).switchSections(request);
                return;
            }
            case 1: {
                String country = (String) items.get(position);
                query.reset();
                // Country, credentials and state pass through putParam, while city and
                // organization use putPresenterParam.
                query.putParam("country", country);
                request.query = query;
                ((BrowsePresentationSpeakersActivity) activityView).switchSections(request);
                return;
            }
            case 2: {
                String cred = (String) items.get(position);
                query.reset();
                query.putParam("presenterCredentials", cred);
                request.query = query;
                ((BrowsePresentationSpeakersActivity) activityView).switchSections(request);
                return;
            }
            case 3: {
                String org = (String) items.get(position);
                query.reset();
                query.putPresenterParam("presenterOrganization", org);
                request.query = query;
                ((BrowsePresentationSpeakersActivity) activityView).switchSections(request);
                return;
            }
            default: {
                String state = (String) items.get(position);
                query.reset();
                query.putParam("state", state);
                request.query = query;
                ((BrowsePresentationSpeakersActivity) activityView).switchSections(request);
                return;
            }
        }
    }

    /**
     * Returns one SectionLabel per item, in item order, each holding the item's first character
     * (upper-cased for city, organization and state) and a flag that is true when that character
     * differs from the previous label's.
     */
    @Override
    public final ArrayList getSections() {
        switch (variant) {
            case 0: {
                List items = this.items;
                ArrayList sections = new ArrayList(items.size());
                String letter = "";
                for (int i = 0; i < items.size(); i++) {
                    // Example: items "austin", "Boston", "boise" give A, B, B, so the flags come
                    // out true, true, false when d_2.y returns true for each letter.
                    String city = ((String) items.get(i)).substring(0, 1).toUpperCase();
                    if (d_2.y(city)) {
                        sections.add(new SectionLabel(city, !letter.equals(city)));
                        letter = city;
                    } else {
                        // When d_2.y returns false the label text is empty and letter is reset to
                        // an empty string, so the next accepted letter always starts a new header
                        // even if it matches the one before.
                        sections.add(new SectionLabel("", !letter.equals(city)));
                        letter = "";
                    }
                }
                return sections;
            }
            case 1: {
                List items = this.items;
                ArrayList sections = new ArrayList(items.size());
                String letter = "";
                for (int i = 0; i < items.size(); i++) {
                    // No case change here, so "Brazil" and "belgium" give B and b, which count as
                    // different headers since equals is case-sensitive.
                    String country = ((String) items.get(i)).substring(0, 1);
                    if (d_2.y(country)) {
                        sections.add(new SectionLabel(country, !letter.equals(country)));
                        letter = country;
                    } else {
                        sections.add(new SectionLabel("", !letter.equals(country)));
                        letter = "";
                    }
                }
                return sections;
            }
            case 2: {
                List items = this.items;
                ArrayList sections = new ArrayList(items.size());
                String letter = "";
                for (int i = 0; i < items.size(); i++) {
                    String cred = ((String) items.get(i)).substring(0, 1);
                    if (d_2.y(cred)) {
                        sections.add(new SectionLabel(cred, !letter.equals(cred)));
                        letter = cred;
                    } else {
                        sections.add(new SectionLabel("", !letter.equals(cred)));
                        letter = "";
                    }
                }
                return sections;
            }
            case 3: {
                List items = this.items;
                ArrayList sections = new ArrayList(items.size());
                String letter = "";
                for (int i = 0; i < items.size(); i++) {
                    String org = ((String) items.get(i)).substring(0, 1).toUpperCase();
                    if (d_2.y(org)) {
                        sections.add(new SectionLabel(org, !letter.equals(org)));
                        letter = org;
                    } else {
                        sections.add(new SectionLabel("", !letter.equals(org)));
                        letter = "";
                    }
                }
                return sections;
            }
            default: {
                List items = this.items;
                ArrayList sections = new ArrayList(items.size());
                String letter = "";
                for (int i = 0; i < items.size(); i++) {
                    String state = ((String) items.get(i)).substring(0, 1).toUpperCase();
                    if (d_2.y(state)) {
                        sections.add(new SectionLabel(state, !letter.equals(state)));
                        letter = state;
                    } else {
                        sections.add(new SectionLabel("", !letter.equals(state)));
                        letter = "";
                    }
                }
                return sections;
            }
        }
    }

    /**
     * Builds the jump index: one LabeledValue per first character, holding that character and the
     * position of the first item that starts with it; unlike getSections it applies no d_2.y
     * check, and the letters are compared ignoring case.
     */
    @Override
    public final ArrayList getItems() {
        switch (variant) {
            case 0: {
                ArrayList selectItems = new ArrayList();
                String letter = "";
                for (int i = 0; i < items.size(); i++) {
                    String city = ((String) items.get(i)).substring(0, 1).toUpperCase();
                    // Example: items "Austin", "Boston", "boise", "Chicago" give entries A at 0, B
                    // at 1 and C at 3, because "boise" gives B again and is skipped.
                    if (!letter.equalsIgnoreCase(city)) {
                        selectItems.add(new LabeledValue(city, i));
                        letter = city;
                    }
                }
                return selectItems;
            }
            case 1: {
                ArrayList selectItems = new ArrayList();
                String letter = "";
                for (int i = 0; i < items.size(); i++) {
                    // Without upper-casing, "Brazil" then "belgium" still give one entry, B at the
                    // first index, since equalsIgnoreCase treats b as a match.
                    String country = ((String) items.get(i)).substring(0, 1);
                    if (!letter.equalsIgnoreCase(country)) {
                        selectItems.add(new LabeledValue(country, i));
                        letter = country;
                    }
                }
                return selectItems;
            }
            case 2: {
                ArrayList selectItems = new ArrayList();
                String letter = "";
                for (int i = 0; i < items.size(); i++) {
                    String cred = ((String) items.get(i)).substring(0, 1);
                    if (!letter.equalsIgnoreCase(cred)) {
                        selectItems.add(new LabeledValue(cred, i));
                        letter = cred;
                    }
                }
                return selectItems;
            }
            case 3: {
                ArrayList selectItems = new ArrayList();
                String letter = "";
                for (int i = 0; i < items.size(); i++) {
                    String org = ((String) items.get(i)).substring(0, 1).toUpperCase();
                    if (!letter.equalsIgnoreCase(org)) {
                        selectItems.add(new LabeledValue(org, i));
                        letter = org;
                    }
                }
                return selectItems;
            }
            default: {
                ArrayList selectItems = new ArrayList();
                String letter = "";
                for (int i = 0; i < items.size(); i++) {
                    // Upper-casing matches the state branch of getSections, so the letters here
                    // line up with the header labels for the same items.
                    String state = ((String) items.get(i)).substring(0, 1).toUpperCase();
                    if (!letter.equalsIgnoreCase(state)) {
                        selectItems.add(new LabeledValue(state, i));
                        letter = state;
                    }
                }
                return selectItems;
            }
        }
    }
}
