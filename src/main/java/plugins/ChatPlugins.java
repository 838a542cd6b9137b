package plugins;

/**
 * The set of chat plugins that handle one call.
 */
public interface ChatPlugins {
}
