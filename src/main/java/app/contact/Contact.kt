/*
 * Immutable contact record whose pronouns default to empty; JvmOverloads gives Java callers a
 * constructor omitting pronouns.
 */
package app.contact

data class Contact @JvmOverloads constructor(
    val name: String,
    val cellPhone: String?,
    val workPhone: String?,
    val photo: String,
    val email: String?,
    val cityState: String,
    val organization: String,
    val position: String?,
    val pronouns: String? = "") {
}
