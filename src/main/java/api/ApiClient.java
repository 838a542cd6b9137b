/*
 * Builds one ApiService the first time it is asked for and returns that same instance afterwards;
 * getService only forwards to getApiService.
 */
package api;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.data.ApiService;

import app.di2.NetworkModule;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the app's REST and token service once, on the shared HTTP client. Its list calls take
 * absolute paths; the base is the mobile API host.
 */
public final class ApiClient {
    public static final String BASE_URL = "https://api.mobile.example/";

    private static ApiService apiService;

    private ApiClient() {
    }

    /**
     * synchronized makes the null check and the build one step, so threads that race on the first
     * call cannot build two services.
     */
    public static synchronized ApiService getApiService() {
        if (apiService == null) {
            // The service parses with the Gson that NetworkModule creates, adapts calls to RxJava
            // 3 types and sends them through the application's shared HTTP client.
            apiService = new Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    .client(EventScribeApplication.sharedHttpClient)
                    .addConverterFactory(GsonConverterFactory.create(NetworkModule.createGson()))
                    .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                    .build()
                    .create(ApiService.class);
        }
        return apiService;
    }

    public static ApiService getService() {
        return getApiService();
    }
}
