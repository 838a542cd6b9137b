/*
 * Plain holder for one schedule row's display data, optionally linked to a presentation or a
 * meeting. Rows order by sortKey and, within equal keys, by the presentation's sort title.
 */
package app.meeting.ui;

import com.velnevio.mydefaultpname.meeting.MeetingData;
import com.velnevio.mydefaultpname.presentations.PresentationData;

public final class ScheduleItem implements Comparable<ScheduleItem> {

    public PresentationData presentation;
    public MeetingData meeting;
    public int iconRes;
    public String imageUrl;
    public String description;
    public String title;
    public String timeLabel;
    public String speakers;
    public String credits;
    public String creditLabel;
    public String creditType;
    public String subtitle;
    public String key;
    public String sortKey;
    public boolean hasPresentation;
    public boolean isHeader;

    @Override
    public final int compareTo(ScheduleItem other) {
        // Both items need a non-null sortKey, and items that both have presentations need non-null
        // sort titles, or the comparison throws NullPointerException.
        String otherKey = other.sortKey;
        String otherTitle;
        String myTitle;

        // Items with the same key order by presentation sort title; items without a presentation
        // come first.
        if (sortKey.equals(otherKey)) {
            if ((presentation != null) && (other.presentation != null)) {
                myTitle = presentation.getTitleSorting();
                otherTitle = other.presentation.getTitleSorting();
                return myTitle.compareTo(otherTitle);
            }
            if (presentation == null) {
                return (other.presentation == null) ? 0 : -1;
            }
            return 1;
        }

        // Different keys order by plain String comparison, so a key of "10" sorts before "9".
        return sortKey.compareTo(other.sortKey);
    }
}
