package app.work.db

import androidx.work.Logger

object WorkDbPathHelper {

    /**
     * Log tag built through Logger.tagWithPrefix from this helper's short name.
     */
    val TAG: String = Logger.tagWithPrefix("WrkDbPathHelper")

    // Side files SQLite keeps next to a database file
    val SUFFIXES = arrayOf("-journal", "-shm", "-wal")

}
