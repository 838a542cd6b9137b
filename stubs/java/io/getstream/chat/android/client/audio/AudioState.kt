// Stand-in for the Stream chat SDK's audio player states (the SDK is not served here).
package io.getstream.chat.android.client.audio

enum class AudioState {
    UNSET,
    LOADING,
    IDLE,
    PAUSE,
    PLAYING,
}
