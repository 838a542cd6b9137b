// Stand-in for a Stream chat UI callback (the SDK is not served here): the search view model's value
// handler, a function of the changed value.
package io.getstream.chat.android.ui.viewmodel.search

abstract class c_2 : (Any?) -> Unit
