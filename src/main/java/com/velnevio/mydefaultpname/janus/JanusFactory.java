/*
 * Builds a new store on every call to get, using whatever Context its provider returns at that
 * moment. Nothing is cached between calls.
 */
package com.velnevio.mydefaultpname.janus;

import android.content.Context;

import javax.inject.Provider;

/**
 * Provides the Janus config stores over the application context: kind 0 the config row store,
 * kind 1 the label store.
 */
public final class JanusFactory implements Provider
{

    public final Provider contextProvider;
    public final int kind;

    public JanusFactory(Provider contextProvider, int kind)
    {
        this.contextProvider = contextProvider;
        this.kind = kind;
    }

    @Override
    public final Object get()
    {
        Context context = (Context) contextProvider.get();
        // Any kind other than 0 yields the label store.
        if (kind == 0)
        {
            return new JanusDataStore(context);
        }
        return new JanusLabelStore(context);
    }
}
