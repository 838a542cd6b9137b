package plugins;

/**
 * Identifies the channel that chat plugins act on.
 */
public interface ChannelId {
}
