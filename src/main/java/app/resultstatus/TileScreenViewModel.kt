package app.resultstatus

import androidx.lifecycle.MutableLiveData
import app.slideshow.BaseViewModel
import tilescreen.TileScreenUseCase

class TileScreenViewModel(
    val getTileScreenDataUseCase: TileScreenUseCase
) : BaseViewModel() {

    /**
     * Starts empty; nothing in this class posts to it.
     */
    val liveData = MutableLiveData<Any?>()

}
