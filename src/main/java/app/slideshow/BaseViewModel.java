package app.slideshow;

import androidx.lifecycle.g1_2;

import com.velnevio.mydefaultpname.data.ApiService;

import api.ApiClient;

/**
 * Base view model giving subclasses one shared API service from ApiClient.
 */
public abstract class BaseViewModel extends g1_2 {
    public final ApiService apiService = ApiClient.getApiService();
}
