package app.slideshow;

import androidx.lifecycle.g1_2;
import androidx.lifecycle.m0_2;

/**
 * The first instance created in the constructor is discarded; only data is kept.
 */
public final class DualLiveDataViewModel extends g1_2 {
    public final m0_2 data;

    public DualLiveDataViewModel() {
        new m0_2();
        this.data = new m0_2();
    }
}
