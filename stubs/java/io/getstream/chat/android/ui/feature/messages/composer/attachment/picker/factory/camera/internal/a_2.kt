// Stand-in for the Stream chat UI's camera attachment picker tab (the SDK is not served here):
// h() opens the camera; the stand-in has no camera and does nothing.
package io.getstream.chat.android.ui.feature.messages.composer.attachment.picker.factory.camera.internal

open class a_2 {
    open fun h() {}
}
