package app.quavezo

import app.velrivik.LeadRepository
import appusers.AppUsersRepository

/**
 * The scanning account's sources: the lead repository its lead calls go through and the app users'
 * repository the scanned attendee's record is read from.
 */
class AccountRepository(
    @JvmField val apiClient: LeadRepository,
    @JvmField val appUsersRepository: AppUsersRepository
)
