/*
 * Binding stores the player, and the header and footer texts are built from it on each call. label
 * is assigned from outside.
 */
package app.links;

import app.listable.ListItem;
import com.bumptech.glide.d_2;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.tasks.players.PlayerData;

/**
 * Leaderboard row for one scavenger-hunt player: the rank, the player's name, and the points
 * followed by the event's points label.
 */
public final class LinkItem extends ListItem {

    /** The event's name for points, shown after the number; empty when the event has none. */
    public String label;
    public PlayerData player;

    public LinkItem(int flags, Conference conference) {
        super(flags, conference);
    }

    @Override
    public final ListItem bind(Object item) {
        // Objects that are not PlayerData throw ClassCastException.
        player = (PlayerData) item;
        return this;
    }

    @Override
    public final String getHeader() {
        String first = player.getFn() == null ? "" : player.getFn();
        String last = player.getLn() == null ? "" : player.getLn();
        // Null name parts become empty and the join is trimmed, so a last name of "Lee" alone
        // gives "Lee".
        return (first + " " + last).trim();
    }

    @Override
    public final String getCategory() {
        return "";
    }

    @Override
    public final String getFooter() {
        // A player with no points shows "0".
        String points = player.getPoints() == null ? "0" : player.getPoints();
        // The label is appended after a space only when d_2.y(label) holds; otherwise the bare
        // number shows.
        return d_2.y(label) ? points + " " + label : points;
    }

}
