// Stand-in for the Stream chat SDK's model with custom fields (the SDK is not served here).
package io.getstream.chat.android.models

interface CustomObject {
    val extraData: Map<String, Any>
}
