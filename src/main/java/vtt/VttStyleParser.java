/*
 * The static methods move a ParsableByteArray forward from its position. nextToken skips blanks
 * and comments, then returns a run of identifier characters or, failing that, the next single byte
 * as a string, so a caller looping over tokens sees "::cue" as ":", ":" and "cue". readIdentifier
 * clears builder at the start of every call, so one builder can serve each call in turn.
 */
package vtt;

import androidx.media3.common.util.ParsableByteArray;

import java.util.regex.Pattern;

/**
 * Tokens of a WebVTT STYLE block (CSS): skips white space and comments, and reads identifiers
 * and single-character delimiters. buffer and builder are the parser's scratch space for one
 * block.
 */
public final class VttStyleParser {
    /** A voice selector, for example [voice="Bob"]; group 1 is the voice. */
    public static final Pattern VOICE_PATTERN = Pattern.compile("\\[voice=\"([^\"]*)\"\\]");
    /** A font size with its unit, for example 1.5em; group 1 is the number, group 2 the unit. */
    public static final Pattern FONT_SIZE_PATTERN = Pattern.compile("^((?:[0-9]*\\.)?[0-9]+)(px|em|%)$");

    public final ParsableByteArray buffer = new ParsableByteArray();
    public final StringBuilder builder = new StringBuilder();

    public static void skipWhitespaceAndComments(ParsableByteArray input) {
        boolean skipping = true;
        while (input.bytesLeft() > 0 && skipping) {
            skipping = skipWhitespace(input) || skipComment(input);
        }
    }

    /** The next identifier or delimiter, or null at the end of the input. */
    public static String nextToken(ParsableByteArray input, StringBuilder builder) {
        skipWhitespaceAndComments(input);
        if (input.bytesLeft() == 0) {
            return null;
        }
        String identifier = readIdentifier(input, builder);
        if (!identifier.isEmpty()) {
            return identifier;
        }
        // Any other byte becomes a one-character token, such as { or :. A byte at or above 0x80 is
        // read on its own as an unsigned value, not as part of a UTF-8 sequence.
        return String.valueOf((char) input.readUnsignedByte());
    }

    /** Reads letters, digits and #-._ from the input; empty when the next character is none. */
    public static String readIdentifier(ParsableByteArray input, StringBuilder builder) {
        builder.setLength(0);
        int position = input.getPosition();
        int limit = input.limit();
        byte[] data = input.getData();
        while (position < limit) {
            // A byte above 0x7F sign-extends to a char near 0xFFFF, matches none of the ranges and
            // ends the identifier.
            char c = (char) data[position];
            if ((c >= 'A' && c <= 'Z') || (c >= 'a' && c <= 'z') || (c >= '0' && c <= '9')
                    || c == '#' || c == '-' || c == '.' || c == '_') {
                builder.append(c);
                position++;
            } else {
                break;
            }
        }
        // The position moves only after the scan, by the number of bytes accepted, which is zero
        // when the first byte is not an identifier character.
        input.skipBytes(position - input.getPosition());
        return builder.toString();
    }

    private static boolean skipWhitespace(ParsableByteArray input) {
        // Reads the byte at the current position without a bounds check, so callers must ensure
        // bytesLeft() > 0, as skipWhitespaceAndComments does.
        switch ((char) input.getData()[input.getPosition()]) {
            case '\t':
            case '\r':
            case '\n':
            case '\f':
            case ' ':
                input.skipBytes(1);
                return true;
            default:
                return false;
        }
    }

    private static boolean skipComment(ParsableByteArray input) {
        int position = input.getPosition();
        int limit = input.limit();
        byte[] data = input.getData();
        if (position + 2 <= limit && data[position] == '/' && data[position + 1] == '*') {
            position += 2;
            int end = limit;
            while (position + 1 < limit) {
                if (data[position] == '*' && data[position + 1] == '/') {
                    end = position + 2;
                    break;
                }
                position++;
            }
            input.skipBytes(end - input.getPosition());
            return true;
        }
        return false;
    }
}
