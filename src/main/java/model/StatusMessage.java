package model;

/**
 * Posted while a QR login runs, so the scanner screen updates its status.
 */
public final class StatusMessage {
}
