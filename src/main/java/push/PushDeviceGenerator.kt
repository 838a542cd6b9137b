package push

import android.content.Context

/** Makes the push device of this install (Firebase) for the chat client's notifications. */
class PushDeviceGenerator(@JvmField val context: Context)
