/*
 * Wraps a single ScanResult as the app user to be submitted.
 */
package app.lead.data

import app.leads.scan.ScanResult

data class LeadSubmitData(
    val appUser: ScanResult
)
