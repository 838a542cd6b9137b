/*
 * Event carrying an access token string; instances with equal tokens compare equal.
 */
package app.model

data class EventAccessTokenEvent(val accessToken: String)
