// Stand-in for the Stream chat client's event subscription handle (the SDK is not served here):
// dispose() stops the subscription's events.
package io.getstream.chat.android.client.utils.observable

interface Disposable {
    val isDisposed: Boolean

    fun dispose()
}
