/*
 * Routes the QR badge request's outcome into the view model's LiveData, kind 0 handling success
 * and any other kind handling errors.
 */
package com.velnevio.mydefaultpname.badges

import io.reactivex.rxjava3.functions.Consumer

class QRBadgeResponseConsumer(
    val viewModel: QRBadgeViewModel,
    val kind: Int
) : Consumer<Any> {
    override fun accept(t: Any) {
        when (kind) {
            0 -> viewModel.responseLiveData.setValue(t as QRBadgeResponse)
            else ->{
                (t as Throwable).printStackTrace()
                // Errors become a response with action "error" and status -1, so observers read
                // failures from the same LiveData.
                viewModel.responseLiveData.setValue(QRBadgeResponse("error", -1, t.localizedMessage ?: "Errpr Occured"))
            }
        }
    }
}
