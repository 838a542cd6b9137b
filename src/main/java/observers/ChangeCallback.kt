package observers

/**
 * Called back with one changed value.
 */
fun interface ChangeCallback : (Any?) -> Unit
