package chat

import locations.LocationSource

/**
 * The location repository of the lead forms: holds the stored countries and their states.
 */
class ChatRepository(@JvmField val localStore: LocationSource)
