package app.chat2;

/**
 * Hands a bandwidth sample (elapsed time, bytes, bitrate estimate) to the owner's listener on the
 * owner's handler thread.
 */
public final class ChannelQueryTask implements Runnable {
    public final long endTime;
    public final int requestCode;
    public final long startTime;
    public final HandlerHolder owner;

    public ChannelQueryTask(HandlerHolder owner, int requestCode, long startTime, long endTime) {
        this.owner = owner;
        this.requestCode = requestCode;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    @Override
    public final void run() {
        owner.session.onBandwidthSample(requestCode, startTime, endTime);
    }
}
