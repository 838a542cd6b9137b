package app.posters

import android.support.v4.media.session.g_2
import androidx.media3.common.BaseStore
import com.velnevio.mydefaultpname.EventScribeApplication

object PosterRefreshTask : BaseStore(1) {

    // Syncs the posters of the current event.
    override fun e() {
        PosterRepository.syncPosters(EventScribeApplication.getConference().eventId)
    }

    // Refresh interval kept in the stored settings.
    override fun m(): Long {
        // Defaults to 0 when no update frequency has been stored.
        return g_2.p().getLong("updateFrequency", 0)
    }
}
