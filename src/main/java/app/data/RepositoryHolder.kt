package app.data

import app.repository.ChatRepository

class RepositoryHolder(val repository: ChatRepository)
