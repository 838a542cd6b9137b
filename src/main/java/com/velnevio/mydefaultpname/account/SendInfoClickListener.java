package com.velnevio.mydefaultpname.account;

import android.view.View;

/**
 * Hands clicks to the activity's sendInfo with the clicked view.
 */
public final class SendInfoClickListener implements View.OnClickListener
{
    /** The activity whose information is sent on click. */
    public final BasicProfileActivity activity;

    /**
     * @param activity The activity whose information is sent
     */
    public SendInfoClickListener(BasicProfileActivity activity)
    {
         this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        activity.sendInfo(view);
    }
}
