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
     * Reads the event's "Brickwall" tile grid off the main thread: liveData gets a loading result,
     * then the grid (null when none is stored yet, which asks for a download) or the error.
     */
    fun loadTiles() {
        liveData.postValue(app.result.ApiResult<Any?>(com.velnevio.mydefaultpname.architecture.domain.util.Result.Status.LOADING, null, null))
        io.reactivex.rxjava3.schedulers.Schedulers.io().scheduleDirect {
            val result = try {
                val filter = com.velnevio.mydefaultpname.presentations.PresentationFilter()
                filter.putParam("appEventID", com.velnevio.mydefaultpname.EventScribeApplication.getConference().eventId)
                filter.putParam("gridType", "Brickwall")
                val grid = app.home.listeners.GridDatabaseHelper(com.velnevio.mydefaultpname.EventScribeApplication.instance).loadGrid(filter)
                app.result.ApiResult<Any?>(com.velnevio.mydefaultpname.architecture.domain.util.Result.Status.SUCCESS, grid, null)
            } catch (e: Exception) {
                app.result.ApiResult<Any?>(com.velnevio.mydefaultpname.architecture.domain.util.Result.Status.ERROR, null, app.result.ResultError(e.message, e))
            }
            liveData.postValue(result)
        }
    }
}
