package appusers

/**
 * The app users' repository: holds the local store the app user records are read from (a data
 * source over the event database).
 */
class AppUsersRepository(@JvmField val localStore: Any?)
