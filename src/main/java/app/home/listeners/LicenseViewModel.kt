package app.home.listeners

import androidx.lifecycle.MutableLiveData
import app.quavezo.LicenseFetcher
import app.quavezo.RepositoryHolderO as SavedLicenseUseCase
import app.slideshow.BaseViewModel

internal class LicenseViewModel(private val savedLicenseUseCase: SavedLicenseUseCase, private val getLicenseFromServerUseCase: LicenseFetcher) :
    BaseViewModel() {
    /**
     * The license value has no fixed type here, so any fetched result fits.
     */
    var licenseLiveData = MutableLiveData<Any?>()

    /**
     * Errors get their own live data, separate from the license value.
     */
    var errorLiveData = MutableLiveData<Exception?>()
}
