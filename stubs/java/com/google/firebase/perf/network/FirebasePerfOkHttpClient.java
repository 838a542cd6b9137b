// Stand-in for FirebasePerfOkHttpClient of com.google.firebase:firebase-perf, which the registry
// does not serve. Written from the app's callers: execute runs the OkHttp call as it is; no
// performance trace is recorded.
package com.google.firebase.perf.network;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

public class FirebasePerfOkHttpClient {
    private FirebasePerfOkHttpClient() {
    }

    public static Response execute(Call call) throws IOException {
        return call.execute();
    }
}
