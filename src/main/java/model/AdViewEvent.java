package model;

/**
 * Posted once per start of the tile wall when it shows an ad rotator tile.
 */
public final class AdViewEvent {
}
