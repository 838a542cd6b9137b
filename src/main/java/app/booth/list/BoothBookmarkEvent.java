/*
 * Event carrying one booth whose bookmark state listeners should redraw.
 */
package app.booth.list;

import com.velnevio.mydefaultpname.booths.BoothData;

public final class BoothBookmarkEvent {
    public final BoothData booth;

    public BoothBookmarkEvent(BoothData boothData) {
        booth = boothData;
    }
}
