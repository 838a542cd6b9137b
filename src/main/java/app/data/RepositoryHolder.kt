/*
 * Wraps a single ChatRepository so it can be passed around as one value.
 */
package app.data

import chat.ChatRepository

class RepositoryHolder(val repository: ChatRepository)
