/*
 * Immutable holder for one BoothData reference, set at construction.
 */
package app.booth.list;

import com.velnevio.mydefaultpname.booths.BoothData;

public final class BoothHolder {

    public final BoothData booth;

    public BoothHolder(BoothData booth) {
        this.booth = booth;
    }
}
