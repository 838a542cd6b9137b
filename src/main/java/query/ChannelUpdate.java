package query;

/**
 * An update to one channel's data.
 */
public interface ChannelUpdate {
}
