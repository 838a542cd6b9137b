// Stand-in for FirebasePerfRegistrar of com.google.firebase:firebase-perf, which the registry
// does not serve. Written from the app's callers: no performance monitoring is set up, so the
// component it provides is a placeholder.
package com.google.firebase.perf;

import com.google.firebase.components.ComponentContainer;

public class FirebasePerfRegistrar {
    private FirebasePerfRegistrar() {
    }

    public static Object providesFirebasePerformance(ComponentContainer container) {
        return new Object();
    }
}
