package io

/**
 * The listeners a message list hands to its rows.
 */
interface MessageListListeners
