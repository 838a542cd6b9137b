package query;

/**
 * A query for one channel's state.
 */
public interface ChannelQuery {
}
