/*
 * Stores only the kind given at construction and has no other state or behaviour.
 */
package transcoding;

/**
 * Hands a decoded resource on unchanged; kind says which decode chains it serves.
 */
public final class DefaultTranscoder {
    public final int kind;

    public DefaultTranscoder(int kind) {
        this.kind = kind;
    }

}
