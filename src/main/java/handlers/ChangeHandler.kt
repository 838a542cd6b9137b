package handlers

/**
 * Handles one changed value.
 */
fun interface ChangeHandler : (Any?) -> Unit
