// Stand-in for the Stream chat client's notification config (the SDK is not served here; its
// obfuscated name kept as the app calls it): the defaults' bit mask and the push device
// generators.
package io.getstream.chat.android.client.notifications.handler

class e_2(@JvmField val flags: Int, @JvmField val pushDeviceGenerators: List<Any>)
