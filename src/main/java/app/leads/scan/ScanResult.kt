package app.leads.scan

/**
 * What a badge scan found for a stored lead: its photo, its name and its account id.
 */
data class ScanResult(
    val logoUri: String,
    val leadName: String,
    val leadAccountId: String
)
