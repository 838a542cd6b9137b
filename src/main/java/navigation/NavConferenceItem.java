/*
 * List entry that extends ContentItem with a Conference and installs, as its callback, a
 * MultiTypeHandler created around the item itself.
 */
package navigation;

import app.dispatch2.MultiTypeHandler;

import com.velnevio.mydefaultpname.conference.Conference;

public final class NavConferenceItem extends ContentItem {
    public NavConferenceItem(String title, Conference conference) {
        super(title);
        MultiTypeHandler handler = new MultiTypeHandler(this, 16);
        this.conference = conference;
        this.callback = handler;
    }

    public final Conference conference;

}
