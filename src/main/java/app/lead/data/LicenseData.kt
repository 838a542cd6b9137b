/*
 * Pairs a numeric license id with a message that defaults to an empty string.
 */
package app.lead.data

data class LicenseData(
    val licenseId: Int,
    val message: String = ""
)
