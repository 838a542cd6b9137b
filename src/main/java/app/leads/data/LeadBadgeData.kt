package app.leads.data

import app.leads.scan.ScanResult

/**
 * The data a badge scan hands to the scanner screen.
 */
data class LeadBadgeData(val scanResult: ScanResult)
