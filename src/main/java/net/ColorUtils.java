/*
 * Sends one blocking GET per call through the app's shared OkHttp client and compares the trimmed
 * reply text with an expected marker, turning an unsuccessful status or a missing body into false.
 */
package net;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Plain GET requests to the sync endpoints, which answer with a short marker on success.
 */
public final class ColorUtils {

    private ColorUtils() {
    }

    /**
     * Requests the url and reports whether the reply, without surrounding whitespace, is the
     * expected marker; a failed request reports false.
     */
    public static boolean requestAndCheck(String url, String expected) {
        Request request = new Request.Builder().url(url).get().build();
        // The app's shared client, as the other uploads use (its trust and its interceptors).
        OkHttpClient client = com.velnevio.mydefaultpname.EventScribeApplication.sharedHttpClient;
        // try-with-resources closes the response, and its body with it, on every return and
        // exception path; execute() blocks, so this must run off the main thread.
        try (Response response = client.newCall(request).execute()) {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                return false;
            }
            // Trimming lets a reply of OK followed by a newline still match the marker OK.
            return expected.equals(body.string().trim());
        } catch (IOException | IllegalArgumentException e) {
            // A network failure inside the try ends here as false instead of reaching the caller.
            return false;
        }
    }
}
