/*
 * Keeps the fragment it was built with. Each click builds a new ContainerTarget for
 * ContainerInfo.ALL with a fixed code and launches it from that fragment's activity.
 */
package com.velnevio.mydefaultpname.janus;

import android.view.View;

import com.velnevio.mydefaultpname.container.ContainerInfo;
import com.velnevio.mydefaultpname.container.ContainerTarget;

/**
 * The event finder's "find event" button: opens the search over all of the container's events.
 */
public final class SettingsConnectionTester implements View.OnClickListener
{

    public final JanusFindEventsFragment fragment;

    public SettingsConnectionTester(JanusFindEventsFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view)
    {
        // requireActivity throws if the fragment is no longer attached when the click arrives.
        new ContainerTarget(ContainerInfo.ALL, "6276").launch(fragment.requireActivity(), false);
    }
}
