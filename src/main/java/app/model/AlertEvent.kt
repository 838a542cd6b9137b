package app.model

/**
 * Bus event asking the current activity to show an alert dialog with this title and message; a
 * null part is left unset on the dialog.
 */
class AlertEvent(@JvmField val title: String?, @JvmField val message: String?)
