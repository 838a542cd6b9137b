/*
 * Handles chat token results inside RxJava chains, with mode choosing the branch; ChatRepository
 * passes mode 0 to doOnSuccess. Modes 0 and 1 cast the input to ChatAccessTokenResponse and set
 * "streamChats"+eventId to "1", and mode 0 also posts the token as a ChatTokenEvent on the default
 * EventBus. Any other mode treats the input as a Throwable and prints it. On HTTP 404 it sets that
 * same setting to "0", and it can store an error reason taken from the response body.
 */
package com.velnevio.mydefaultpname.repository

import com.velnevio.mydefaultpname.json.model.ChatAccessTokenResponse
import io.reactivex.rxjava3.functions.Consumer
import java.util.Objects
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import retrofit2.adapter.rxjava3.HttpException
import org.greenrobot.eventbus.EventBus
import app.model.ChatTokenEvent
import android.support.v4.media.session.Utility
import app.pool.ExecutorHolder

class ChatTokenConsumer(private val eventId: String, private val mode: Int) : Consumer<Any> {
    override fun accept(responseObject: Any) {
        // 0: Mark chats as available and post the chat token.
        // 1: Mark chats as available.
        // Else: Record the chat token error.

        if (mode == 0) {
            val chatAccessTokenResponse = responseObject as ChatAccessTokenResponse
            val getChatSettings = "streamChats" + eventId
            // The setting is written before the token is read, so a null accessToken leaves "1"
            // stored when !! throws.
            Utility.putSetting(getChatSettings, "1")

            // Set token, 1.
            EventBus.getDefault().post(ChatTokenEvent(chatAccessTokenResponse.accessToken!!))
        } else if (mode == 1) {
            val chatAccessTokenResponse = responseObject as ChatAccessTokenResponse
            Objects.toString(chatAccessTokenResponse)
            ExecutorHolder.start()
            val getChatSettings = "streamChats" + eventId
            Utility.putSetting(getChatSettings, "1")
        } else {
            // Log chat token error.
            val throwable = responseObject as Throwable
            ExecutorHolder.start()
            throwable.printStackTrace()

            // A Throwable that is not an HttpException throws ClassCastException here, after its
            // stack trace was printed.
            throwable as HttpException
            // Not Found.
            if (throwable.code() == 404) {
                // Stored before the body is examined, so a 404 always leaves chats marked
                // unavailable, whatever the body holds.
                val getChatSettings = "streamChats$eventId"
                Utility.putSetting(getChatSettings, "0")

                // Null when there is no response or error body; string() reads the body, so it can
                // be read only once.
                val errorMessage = throwable.response()?.errorBody()?.string()
                if (errorMessage != null && errorMessage.isNotEmpty()) {
                    // Both parses only check that the body is JSON; if it is neither an object nor
                    // an array, only the "0" flag is kept.
                    try {
                        val errorObject = JSONObject(errorMessage)
                    } catch (e: JSONException) {
                        try {
                            val errorArray = JSONArray(errorMessage)
                        } catch (ex: JSONException) {
                            return
                        }
                    }

                    // A plain substring test: {"error":"closed"} stores the reason "closed", but
                    // an array, or an object holding "error" only as a value, throws at JSONObject
                    // or getString.
                    if (errorMessage.contains("error")) {
                        val errorObject = JSONObject(errorMessage)
                        val message = errorObject.getString("error")
                        val getChatSettings = "streamChats$eventId"
                        val setChatSettings = "streamChatsErrorReason$eventId"

                        // Set chat error(s), 0.
                        Utility.putSetting(getChatSettings, "0")
                        Utility.putSetting(setChatSettings, message)
                        return
                    }
                }
            }
        }
    }
}
