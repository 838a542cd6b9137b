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

    /**
     * Reads the LMS home's "Brickwall" tile grid, the one the event finder's settings store
     * (JanusConfigManager.saveJson, under event "6276"), off the main thread; ActionConsumer kind 7
     * posts the grid (null when none is stored) or the error to liveData.
     */
    fun loadTiles() {
        io.reactivex.rxjava3.core.Single.fromCallable {
            try {
                val filter = com.velnevio.mydefaultpname.presentations.PresentationFilter()
                filter.putParam("appEventID", "6276")
                filter.putParam("gridType", "Brickwall")
                val grid = app.home.listeners.GridDatabaseHelper(com.velnevio.mydefaultpname.EventScribeApplication.instance).loadGrid(filter)
                app.result.ApiResult<Any?>(com.velnevio.mydefaultpname.architecture.domain.util.Result.Status.SUCCESS, grid, null)
            } catch (e: Exception) {
                app.result.ApiResult<Any?>(com.velnevio.mydefaultpname.architecture.domain.util.Result.Status.ERROR, null, app.result.ResultError(e.message, e))
            }
        }.subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io()).subscribe(app.chat.callbacks.ActionConsumer(this, 7))
    }
}
