package com.google.firebase.perf.config;

/**
 * Stand-in for firebase-perf's remote configuration holder (the artifact is not served): the
 * process-wide instance that the app's performance module provides.
 */
public class RemoteConfigManager {
    private static final RemoteConfigManager INSTANCE = new RemoteConfigManager();

    private RemoteConfigManager() {
    }

    public static RemoteConfigManager getInstance() {
        return INSTANCE;
    }
}
