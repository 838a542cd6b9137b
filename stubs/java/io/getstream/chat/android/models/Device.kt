// Stand-in for the Stream chat SDK's push device model (the SDK is not served here).
package io.getstream.chat.android.models

data class Device(val token: String, val pushProvider: PushProvider, val providerName: String?)

/** Stand-in: the push services a device can register with, by their key strings. */
enum class PushProvider(val key: String) {
    FIREBASE("firebase"),
    HUAWEI("huawei"),
    XIAOMI("xiaomi"),
    UNKNOWN("unknown"),
}
