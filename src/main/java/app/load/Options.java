package app.load;

/**
 * The options handed to a decoder along with its source.
 */
public final class Options {
}
