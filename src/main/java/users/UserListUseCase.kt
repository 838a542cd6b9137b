package users

import userdata.UserRepository

/**
 * Use case behind the user list screen: it holds the repository the pages of users come from.
 */
class UserListUseCase(val userRepository: UserRepository)
