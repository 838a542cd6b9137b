package r0

/** Text that already carries its formatting (spans), as opposed to plain text. */
interface FormattedText : CharSequence
