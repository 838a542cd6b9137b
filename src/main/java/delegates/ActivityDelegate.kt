/*
 * A fun interface, so a Kotlin lambda can stand for it; its single method takes and returns
 * nothing.
 */
package delegates

/**
 * An activity-side delegate that is told when the system back gesture is invoked.
 */
fun interface ActivityDelegate {
    fun handleBackInvoked()
}
