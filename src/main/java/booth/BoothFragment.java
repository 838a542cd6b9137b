package booth;

/**
 * Posted on the bus when a QR scanner screen is left without a scan, so the screen that opened it
 * can drop the item it was scanning for.
 */
public final class BoothFragment {
}
