package com.velnevio.mydefaultpname.janus;

import androidx.lifecycle.Observer;

/**
 * Observer for Boolean LiveData values.
 */
public final class JanusBooleanObserver
    implements Observer
{

    // The observed value is read but not acted upon.
    @Override
    public final void onChanged(Object obj)
    {
        Boolean value = (Boolean)obj;
    }
}
