package com.google.firebase.perf.session;

/**
 * Stand-in for firebase-perf's session manager (the artifact is not served): the process-wide
 * instance that the app's performance module provides.
 */
public class SessionManager {
    private static final SessionManager INSTANCE = new SessionManager();

    private SessionManager() {
    }

    public static SessionManager getInstance() {
        return INSTANCE;
    }
}
