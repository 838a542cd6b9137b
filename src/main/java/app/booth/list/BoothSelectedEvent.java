/*
 * Event naming a booth by id; neither constructor fills the booth data field.
 */
package app.booth.list;

import com.velnevio.mydefaultpname.booths.BoothData;

public final class BoothSelectedEvent {
    public BoothData booth;
    public String boothId;

    public BoothSelectedEvent() {
    }

    public BoothSelectedEvent(String boothId) {
        this.boothId = boothId;
    }
}
