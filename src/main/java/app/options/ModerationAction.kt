/*
 * Three choices, one for each option offered for a bounced message.
 */
package app.options

/** What the user chose for a message that moderation bounced. */
enum class ModerationAction {
    SEND_ANYWAY,
    EDIT,
    DELETE,
}
