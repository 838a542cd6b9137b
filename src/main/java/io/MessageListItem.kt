package io

/**
 * One row of a chat message list: a message or a date separator.
 */
abstract class MessageListItem
