package s7

/**
 * One user of a user-list response.
 */
data class SettingsProgressHandler(
    val avatar: String,
    val email: String,
    val firstName: String,
    val id: Int,
    val lastName: String
)
