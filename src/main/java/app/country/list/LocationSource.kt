/*
 * Keeps a public EventDatabaseHelper reference and has no other behaviour.
 */
package app.country.list

import app.database.EventDatabaseHelper

class LocationSource(val database: EventDatabaseHelper)
