// Stand-in for the Stream chat client's instance holder (the SDK is not served here; its
// obfuscated name kept as the app calls it): d() is the client the builder made last, e() whether
// one was made.
package io.getstream.chat.android.client

class p_2 private constructor() {
    companion object {
        @Volatile
        private var instance: q_2? = null

        internal fun set(client: q_2) {
            instance = client
        }

        @JvmStatic
        fun d(): q_2 = instance ?: throw IllegalStateException("The chat client was not built yet.")

        @JvmStatic
        fun e(): Boolean = instance != null
    }
}
