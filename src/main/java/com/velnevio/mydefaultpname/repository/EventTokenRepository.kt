package com.velnevio.mydefaultpname.repository

import com.velnevio.mydefaultpname.json.model.EventTokenResponse
import io.reactivex.rxjava3.core.Single
import java.security.MessageDigest
import kotlin.jvm.internal.Ref
import api.ApiClient

/** The event token, specific to an account id. */
object EventTokenRepository {
    /**
     * Get event token with account id and event id.
     *
     * Combine, the event id, account id, and a word. Convert to SHA-256.
     * Token is based on event.
     *
     * @param eventId The event id.
     * @param accountId The account id.
     *
     * @return The [Single] containing the event token.
     **/
    fun fetchEventToken(eventId: String, accountId: String): Single<EventTokenResponse> {
        val retryCounter = Ref.IntRef()

        // The hash input is the event id, the account id and a fixed word, joined with "-".
        val eventIdAccountId = "$eventId-$accountId-SALT_PLACEHOLDER"
        val sha256EventIdAccountId: String = try {
            val digest = MessageDigest.getInstance("SHA-256")
            digest.update(eventIdAccountId.toByteArray())
            val messageDigest = digest.digest()
            val hexString = StringBuffer()

            for (aMessageDigest in messageDigest) {
                // Adding 0x100 forces three hex digits, and dropping the first one leaves two,
                // e.g. byte 0x0A gives "10a" and then "0a"; the result is 64 lowercase characters.
                val h = Integer.toString((aMessageDigest.toInt() and 0xff) + 0x100, 16)
                hexString.append(h.substring(1))
            }
            hexString.toString()
        } catch (e: Exception) {
            throw RuntimeException(e)
        }

        return ApiClient.getApiService()
            .getEventToken(eventId, accountId, sha256EventIdAccountId)
            .doOnSuccess(EventTokenConsumer.TOKEN_SUCCESS)
            .retryWhen(RetryWhenFunction(retryCounter, 1))
            .doOnSuccess(EventTokenConsumer.EVENT_SUCCESS)
    }
}
