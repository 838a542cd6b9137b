package app.resultstatus

import androidx.lifecycle.m0_2
import app.slideshow.BaseViewModel
import tilescreen.GetTileScreenDataUseCase

class TileScreenViewModel(
    val getTileScreenDataUseCase: GetTileScreenDataUseCase
) : BaseViewModel() {

    /**
     * Starts empty; nothing in this class posts to it.
     */
    val liveData = m0_2<Any?>()

}
