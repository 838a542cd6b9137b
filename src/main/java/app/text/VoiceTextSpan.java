/*
 * name is fixed at construction; FIELD_NAME is the key that matches it.
 */
package app.text;

/** Names the voice (speaker) of the spanned text. */
public final class VoiceTextSpan {
    public static final String FIELD_NAME = "voiceName";

    public final String name;

    public VoiceTextSpan(String name) {
        this.name = name;
    }
}
