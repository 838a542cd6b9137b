package featureflags

/**
 * Base for the holders of the app's optional features and their sources.
 */
open class FeatureFlags
