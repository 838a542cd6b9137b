package localdata

/**
 * The local source of the app's tile screen data, wrapped with its feature flags.
 */
interface LocalDataSource
