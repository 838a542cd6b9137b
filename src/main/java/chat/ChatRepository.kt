package chat

import app.country.list.LocationSource

/**
 * The location repository of the lead forms: holds the stored countries and their states.
 */
class ChatRepository(@JvmField val localStore: LocationSource)
