/*
 * Two callbacks without arguments or results; implementers keep their own state.
 */
package gi

/** Told when its screen comes to the front and when it leaves it. */
interface LifecycleHandler {
    fun onResume()

    fun onPause()
}
