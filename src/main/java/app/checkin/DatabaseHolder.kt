/*
 * Wraps an EventDatabaseHelper to serve as CheckInCallable's mode-0 context.
 */
package app.checkin

import app.database.EventDatabaseHelper

class DatabaseHolder(val database: EventDatabaseHelper)
