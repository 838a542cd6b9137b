// Stand-in for the Stream chat client's log levels (the SDK is not served here).
package io.getstream.chat.android.client.logger

enum class ChatLogLevel {
    ALL,
    DEBUG,
    WARN,
    ERROR,
    NOTHING,
}
