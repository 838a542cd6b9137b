package appusers

/**
 * The app users' repository: holds the store the app user records are read from (a holder of the
 * event database).
 */
class AppUsersRepository(@JvmField val databaseHolder: Any)
