package app.quavezo

import api.ApiClient
import appusers.AppUsersRepository

/**
 * The scanning account's sources: the API client its lead calls go through and the app users'
 * repository the scanned attendee's record is read from.
 */
class AccountRepository(
    @JvmField val apiClient: ApiClient,
    @JvmField val appUsersRepository: AppUsersRepository
)
