/*
 * Each construction formats a fresh id and stores it in the static id field that toString returns,
 * so every instance reports the id of the most recent construction. The sequence counter is an
 * AtomicLong shared by all instances, so concurrent constructions still draw distinct values.
 */
package common;

import android.os.Process;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicLong;

// Builds an id from the current time, a sequence number, the process id and a hash of the install id.
public final class UuidGenerator {
    public static String id;

    public UuidGenerator(final ChatListViewModel idProvider) {
        // Splits the clock into whole seconds and leftover milliseconds; 5123 ms gives 5 seconds
        // and 123.
        long timeMillis = new Date().getTime();
        long milliseconds = timeMillis % 1000L;
        timeMillis /= 1000L;

        ByteBuffer seconds = ByteBuffer.allocate(4);
        seconds.putInt((int) timeMillis);
        seconds.order(ByteOrder.BIG_ENDIAN);
        ((Buffer) seconds).position(0);

        byte[] secondBytes = seconds.array();
        byte second0 = secondBytes[0];
        byte second1 = secondBytes[1];
        byte second2 = secondBytes[2];
        byte second3 = secondBytes[3];

        byte[] millis = toShortBytes(milliseconds);
        byte millis0 = millis[0];
        byte millis1 = millis[1];

        // Each construction takes the next counter value, starting at 1, and keeps only its low 16
        // bits.
        byte[] sequence = toShortBytes(UuidGenerator.sequence.incrementAndGet());
        byte sequence0 = sequence[0];
        byte sequence1 = sequence[1];

        int processId = Process.myPid();
        short process16bit = Integer.valueOf(processId).shortValue();
        byte[] processBytes = toShortBytes(process16bit);
        byte process0 = processBytes[0];
        byte process1 = processBytes[1];

        byte[] bytes = {second0, second1, second2, second3, millis0, millis1, sequence0, sequence1, process0, process1};

        String mySha2 = LeadIdCallable.digest(idProvider.getInstallIds().crashlyticsInstallId);
        String suffix = LeadIdCallable.toHex(bytes);

        // The three slices take characters 0 to 20 of the hex text in order with no separators, so
        // that text must be at least 20 characters long; US-locale uppercasing keeps the result
        // independent of the device locale.
        id = String.format(Locale.US, "%s%s%s%s",
                suffix.substring(0, 12),
                suffix.substring(12, 16),
                suffix.subSequence(16, 20),
                mySha2.substring(0, 12)
        ).toUpperCase(Locale.US);
    }

    /**
     * Keeps the low 16 bits as two big-endian bytes; 70000 becomes 4464, giving bytes 0x11 and
     * 0x70.
     */
    public static byte[] toShortBytes(long value) {
        ByteBuffer bytes = ByteBuffer.allocate(2);
        bytes.putShort((short) value);
        bytes.order(ByteOrder.BIG_ENDIAN);
        ((Buffer) bytes).position(0);
        return bytes.array();
    }

    public static final AtomicLong sequence = new AtomicLong(0);

    public String toString() {
        return id;
    }
}
