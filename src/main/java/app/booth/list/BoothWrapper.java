/*
 * Immutable wrapper for one BoothData, fixed at construction.
 */
package app.booth.list;

import com.velnevio.mydefaultpname.booths.BoothData;

public final class BoothWrapper {

    public final BoothData booth;

    public BoothWrapper(BoothData booth) {
        this.booth = booth;
    }
}
