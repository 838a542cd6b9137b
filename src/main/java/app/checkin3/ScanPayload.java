/*
 * Carries a single scanned text in a mutable public field.
 */
package app.checkin3;

public final class ScanPayload {
   public String text;
}
