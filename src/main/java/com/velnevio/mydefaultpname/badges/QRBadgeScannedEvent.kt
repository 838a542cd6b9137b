package com.velnevio.mydefaultpname.badges

/**
 * QR Code scan event.
 */
data class QRBadgeScannedEvent(
    val badging: String,
    val appTurbo: String
)
