/*
 * A Callable whose mode picks one of several small lookups or checks, for use with
 * fromCallable-style sources. RxJava does not allow a null result there, so every path returns an
 * object or throws. The paths cover lead data, the chat unread count, the main-thread scheduler, a
 * stored scan-mode flag and a network check.
 */
package app.velrivik

import app.pool.ExecutorHolder
import com.velnevio.avacme.R
import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.architecture.data.exceptions.NoInternetException
import com.velnevio.mydefaultpname.chat.ChatHelper
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import java.util.ArrayList
import java.util.concurrent.Callable

class SyncTask(val mode: Int) : Callable<Any> {
    override fun call(): Any {
        when (mode) {
            0 -> {
                // If the leads list is null, this returns an empty list, so callers get a list in
                // either case.
                return EventScribeApplication.getAccountDetails().leadJsonObject.leadData.leads
                    ?: ArrayList<Any>()
            }
            1 -> {
                return ""
            }
            2 -> {
                // !! throws when the chat client has no current user. The unread count is also
                // saved in the shared static PENDING_COUNT, so other code reads the latest value.
                val user = ChatHelper.chatClient.getCurrentUser()!!
                ChatHelper.PENDING_COUNT = user.totalUnreadCount
                return ChatHelper.PENDING_COUNT
            }
            3 -> {
                // The scheduler is returned as a value, not used to schedule anything here.
                return AndroidSchedulers.mainThread()
            }
            4 -> {
                // Reads the boolean stored under "velriVikScanMode", with false as the default
                // when it is missing.
                return android.support.v4.media.session.g_2.p().getBoolean("velriVikScanMode", false)
            }
            5 -> {
                // Mode 5 signals no connection with a plain Exception whose message is a localized
                // string, and it never calls ExecutorHolder.start().
                if (!android.support.v4.media.session.g_2.u(EventScribeApplication.instance.applicationContext)) {
                    throw Exception(EventScribeApplication.instance.getString(R.string.no_internet_connection))

                } else {
                    return Unit
                }
            }
            else -> {
                // Unlike mode 5, this throws NoInternetException. It calls ExecutorHolder.start()
                // on both paths, before it throws and before it returns Unit.
                if (!android.support.v4.media.session.g_2.u(EventScribeApplication.instance.applicationContext)) {
                    ExecutorHolder.start()

                    throw NoInternetException()
                } else {
                    ExecutorHolder.start()

                    return Unit

                }
            }
        }
    }


}
