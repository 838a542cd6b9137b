package app.booth.list;

import com.velnevio.mydefaultpname.booths.BoothData;

/**
 * Event payload carrying the booth whose bookmark changed.
 */
public final class BoothRef {

    public BoothData booth;
}
