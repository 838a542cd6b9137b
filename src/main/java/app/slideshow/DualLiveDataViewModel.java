/*
 * View model that exposes one MutableLiveData, created empty when the model is constructed.
 */
package app.slideshow;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

public final class DualLiveDataViewModel extends ViewModel {
    public final MutableLiveData data;

    public DualLiveDataViewModel() {
        new MutableLiveData();
        this.data = new MutableLiveData();
    }
}
