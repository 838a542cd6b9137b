/*
 * Chooses a menu row's accessibility text, icon, lock state and click handler by switching on the
 * int menuType fixed at construction. Each override has its own switch, so a new type needs a case
 * in all four. Without those cases it falls to the defaults: the people_list label, the home icon,
 * the superclass lock rule and DefaultActionClickListener. The cases read fields inherited from
 * SecondaryMenuItem, which must be set for the types that read them.
 */
package app.menu3;

import android.content.Context;
import android.view.View;

import com.velnevio.avacme.R;

import access.AccessChecker;

/**
 * Menu row whose label, icon, click action and lock state depend on its type
 * ({@link #menuType}).
 */
public final class MenuEntry extends SecondaryMenuItem {
    /**
     * Final and set only in the constructor, so a row's label, icon, lock rule and handler stay
     * tied to one type for its whole life.
     */
    public final int menuType;

    public MenuEntry(int menuType) {
        this.menuType = menuType;
    }

    @Override
    public final CharSequence getContentDescription(Context context) {
        // Cases 0 and 5 read the menu button's own accessibility label, so menuButton must be set
        // for those types; the other cases come from string resources.
        switch (menuType) {
            case 0:
                return menuButton.getAccessibilityLabel();
            case 1:
                return context.getResources().getString(R.string.handout);
            case 2:
                return context.getResources().getString(R.string.twitter_timeline);
            case 3:
                return context.getResources().getString(R.string.help);
            case 4:
                return context.getResources().getString(R.string.home);
            case 5:
                return menuButton.getAccessibilityLabel();
            case 6:
                return context.getResources().getString(R.string.itinerary_planner);
            case 7:
                // Types 7 to 13 check context and its resources before reading a string; every
                // other case calls context.getResources() directly and needs a non-null context.
                return String.valueOf(
                        context != null && context.getResources() != null
                                ? context.getResources().getString(R.string.lead_engagement)
                                : null);
            case 8:
                return String.valueOf(
                        context != null && context.getResources() != null
                                ? context.getResources().getString(R.string.leads)
                                : null);
            case 9:
                return String.valueOf(
                        context != null && context.getResources() != null
                                ? context.getResources().getString(R.string.lead_notes)
                                : null);
            case 10:
                return String.valueOf(
                        context != null && context.getResources() != null
                                ? context.getResources().getString(R.string.lead_profile)
                                : null);
            case 11:
                return String.valueOf(
                        context != null && context.getResources() != null
                                ? context.getResources().getString(R.string.lead_questions)
                                : null);
            case 12:
                return String.valueOf(
                        context != null && context.getResources() != null
                                ? context.getResources().getString(R.string.scanner)
                                : null);
            case 13:
                return String.valueOf(
                        context != null && context.getResources() != null
                                ? context.getResources().getString(R.string.lead_tags)
                                : null);
            case 14:
                return context.getResources().getString(R.string.leaderboard);
            case 15:
                return context.getResources().getString(R.string.linked_in);
            case 16:
                return context.getResources().getString(R.string.liveStreamUrl);
            case 17:
                return context.getResources().getString(R.string.locate_booth);
            case 18:
                return context.getResources().getString(R.string.maps);
            case 19:
                return context.getResources().getString(R.string.materials);
            case 20:
                return context.getResources().getString(R.string.website);
            case 21:
                return context.getResources().getString(R.string.messages);
            case 22:
                return context.getResources().getString(R.string.more_info);
            case 23:
                return context.getResources().getString(R.string.my_schedule);
            case 24:
                return context.getResources().getString(R.string.my_summary);
            case 25:
                return context.getResources().getString(R.string.new_tasks);
            case 26:
                return context.getResources().getString(R.string.news);
            // Types 4 and 27 share the home label and the menu2iconhome icon; only their click
            // handlers differ.
            case 27:
                return context.getResources().getString(R.string.home);
            case 28:
                return context.getResources().getString(R.string.view_old_slides);
            // Any menuType not listed, including negatives or values above 28, is described as the
            // people list.
            default:
                return context.getResources().getString(R.string.people_list);
        }
    }

    @Override
    public final int getIconResId() {
        // Types 0 and 2 return 0 and -1 rather than a drawable id; every other case, default
        // included, returns a drawable resource.
        switch (menuType) {
            case 0:
                return 0;
            case 1:
                return R.drawable.menu2iconhandout;
            case 2:
                return -1;
            case 3:
                return R.drawable.menu2iconhelp;
            case 4:
                return R.drawable.menu2iconhome;
            case 5:
                return R.drawable.ic_transparent;
            case 6:
                return R.drawable.home;
            case 7:
                return R.drawable.my_summary_lead_engagement;
            case 8:
                return R.drawable.ic_leads;
            // Types 8 and 9 share ic_leads, and types 6, 15, 22, 23 and default share the home
            // drawable.
            case 9:
                return R.drawable.ic_leads;
            case 10:
                return R.drawable.people_lead_profile;
            case 11:
                return R.drawable.request_info_lead_questions;
            case 12:
                return R.drawable.scavengerhunt_qr;
            case 13:
                return R.drawable.visited_lead_actions;
            case 14:
                return R.drawable.scavengerhunt_leaderboard;
            case 15:
                return R.drawable.home;
            case 16:
                return R.drawable.menu2iconwebsite;
            case 17:
                return R.drawable.menu2iconlocatebooth;
            case 18:
                return R.drawable.menu2iconmaps;
            case 19:
                return R.drawable.menu2iconmaterials;
            case 20:
                return R.drawable.menu2iconwebsite;
            case 21:
                // Picks ic_messages only when a menu button exists and the label text equals the
                // messages string ignoring case; for example, label "MESSAGES" against string
                // "Messages" matches, while a label such as "Inbox" keeps menu2iconmessages.
                // activity must be non-null whenever menuButton is.
                return menuButton != null
                                && getLabelText()
                                        .equalsIgnoreCase(
                                                activity.getString(R.string.messages))
                        ? R.drawable.ic_messages
                        : R.drawable.menu2iconmessages;
            case 22:
                return R.drawable.home;
            case 23:
                return R.drawable.home;
            case 24:
                return R.drawable.menu2iconmysummary;
            case 25:
                return R.drawable.scavengerhunt_new;
            case 26:
                return R.drawable.menu2news;
            case 27:
                return R.drawable.menu2iconhome;
            case 28:
                return R.drawable.menu2iconoldslidesgrey;
            default:
                return R.drawable.home;
        }
    }

    @Override
    public boolean isLocked() {
        // Only types 1, 2, 15, 20, 21 and 28 have their own lock rule; every other type defers to
        // SecondaryMenuItem.isLocked.
        switch (menuType) {
            case 1:
                // The handout type locks when the presentation lacks PDF access, so presentation
                // must be non-null for type 1.
                return !presentation.hasPdfAccess();
            case 2:
                // Type 2 locks when linkUrl fails the d_2.y check, and type 15 locks when subtitle
                // fails it.
                return !com.bumptech.glide.d_2.y(linkUrl);
            case 15:
                return !com.bumptech.glide.d_2.y(subtitle);
            case 20:
                // Type 20 locks for role "7" only; account must be non-null.
                return "7".equals(account.getRole());
            case 21:
                // Locks only when a navigator is set and the account share flag fails d_2.x; with
                // no navigator, type 21 stays unlocked.
                return navigator != null
                        && !com.bumptech.glide.d_2.x(account.getAccountShareFlag());
            case 28:
                // Locks when AccessChecker denies the conference's account access to this
                // presentation under the event config.
                return !AccessChecker.hasAccess(
                        conference.getAccount(), conference.getConfig(), presentation);
            default:
                return super.isLocked();
        }
    }

    @Override
    public final View.OnClickListener getDefaultClickListener() {
        // Returns a new listener object on each call; listeners given this row read its fields
        // when clicked, so they see later changes to the row.
        switch (menuType) {
            case 0:
                // The grab bag handler calls menuButton.getId() on click, so type 0 rows need a
                // menu button.
                return new GrabBagClickListener(this);
            case 1:
                // The handout handler gets this row, matching the type 1 lock rule on presentation
                // PDF access.
                return new HandoutClickListener(this);
            case 2:
                return new HashtagClickListener(this);
            case 3:
                return new NoOpClickListener();
            case 4:
                return new NavigateClickListener();
            case 5:
                return new MoreInfoClickListener(this);
            case 6:
                return new ListNavClickListener();
            case 7:
                // Types 7 to 13 map to MenuClickListener with menuType minus 5; for example, type
                // 10 gives MenuClickListener(5) and type 13 gives MenuClickListener(8).
                return new MenuClickListener(2);
            case 8:
                return new MenuClickListener(3);
            case 9:
                return new MenuClickListener(4);
            case 10:
                return new MenuClickListener(5);
            case 11:
                return new MenuClickListener(6);
            case 12:
                return new MenuClickListener(7);
            case 13:
                return new MenuClickListener(8);
            case 14:
                return new TaskSearchClickListener(this);
            case 15:
                return new LinkedInClickListener(this);
            case 16:
                return new io.getstream.chat.android.ui.feature.messages.list.u_2(this, 13);
            case 17:
                return new ExhibitorMapClickListener2(this);
            case 18:
                return new MapTraverseClickListener();
            case 19:
                return new PresentationUrlClickListener(this);
            case 20:
                return new WebLinkClickListener(this);
            case 21:
                return new TaskClickListener(this);
            case 22:
                return new OpenEventInfoClickListener();
            case 23:
                return new OpenMyScheduleSearchClickListener();
            case 24:
                return new NotesSummaryClickListener2(this);
            case 25:
                return new ClickListenerAction76(this);
            case 26:
                return new NewsSearchClickListener();
            case 27:
                return new ClickListenerAction();
            case 28:
                return new PresenterListClickListener(this);
            default:
                // Unlisted types fall back to DefaultActionClickListener, which opens the menu
                // with option 1.
                return new DefaultActionClickListener();
        }
    }
}
