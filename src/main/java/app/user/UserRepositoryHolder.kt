/*
 * Wraps a UserRepository, exposing it unchanged as a property.
 */
package app.user

import userdata.UserRepository

internal class UserRepositoryHolder(val userRepository: UserRepository)
