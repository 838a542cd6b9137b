package com.google.firebase.perf.config;

/**
 * Stand-in for firebase-perf's configuration resolver (the artifact is not served): the
 * process-wide instance that the app's performance module provides.
 */
public class ConfigResolver {
    private static ConfigResolver instance;

    private ConfigResolver() {
    }

    public static synchronized ConfigResolver getInstance() {
        if (instance == null) {
            instance = new ConfigResolver();
        }
        return instance;
    }
}
