/*
 * A fun interface, so a Kotlin lambda can serve as the handler.
 */
package backhandling

/**
 * Handles a system back gesture delivered through an OnBackInvokedCallback.
 */
fun interface OnBackHandler {
    fun handleBack()
}
