package app.model

/**
 * Posted when a token request fails for good, so the screens waiting on it can refresh.
 */
class SectionFactory
