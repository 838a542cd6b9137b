package app.data

import com.velnevio.mydefaultpname.repository.ChatRepository

class RepositoryHolder(val repository: ChatRepository)
