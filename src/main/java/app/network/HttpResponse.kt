package app.network

/**
 * A rating a staff member gave a lead, as the rating update sends it: the lead's account id and the
 * stars (the rating bar's value, truncated).
 */
class HttpResponse(
    @JvmField val leadId: String,
    @JvmField val ratings: Int
)
