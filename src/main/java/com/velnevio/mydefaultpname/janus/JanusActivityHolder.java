package com.velnevio.mydefaultpname.janus;

/**
 * Wraps the activity, so it can be registered as the update listener on the activity's
 * UpdateManager.
 */
public final class JanusActivityHolder
{

    public final JanusLoadActivity activity;

    public JanusActivityHolder(JanusLoadActivity janusloadactivity)
    {
        activity = janusloadactivity;
    }
}
