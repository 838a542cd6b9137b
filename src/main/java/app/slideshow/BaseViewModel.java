/*
 * Base for view models. Each instance gets its ApiService from ApiClient.getApiService when it is
 * created.
 */
package app.slideshow;

import androidx.lifecycle.ViewModel;

import com.velnevio.mydefaultpname.data.ApiService;

import api.ApiClient;

public abstract class BaseViewModel extends ViewModel {
    public final ApiService apiService = ApiClient.getApiService();
}
