package app.leads.data

/**
 * A device licence for lead retrieval; a licenseId of -1 or less means no licence.
 */
data class LicenseData(
    val licenseId: Int,
    val licenseName: String? = null
)
