/*
 * Event carrying an access token string, compared by value as a data class.
 */
package app.model

data class EventTokenEvent(val accessToken: String)
