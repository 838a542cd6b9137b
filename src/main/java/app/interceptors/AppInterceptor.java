/*
 * OkHttp interceptor that adds a User-Agent header to requests that have none.
 */
package app.interceptors;

import android.os.Build;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Names the app to the event servers: every download request goes out with the app's
 * User-Agent (platform and Android version), unless the request already names one.
 */
public final class AppInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // A header the caller already set is sent unchanged. Otherwise a rebuilt copy of the
        // request gets the fixed app prefix plus Build.VERSION.RELEASE, since OkHttp requests
        // cannot be changed in place.
        if (request.header("User-Agent") != null) {
            return chain.proceed(request);
        }
        return chain.proceed(request.newBuilder()
                .header("User-Agent", "EventScribe/android " + Build.VERSION.RELEASE)
                .build());
    }
}
