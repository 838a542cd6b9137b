/*
 * Carries one request kind, fixed at construction and read directly by listeners.
 */
package actions;

/**
 * The request kind a container tile wall hands its widget click listeners.
 */
public final class UrlRequestOptions {
    public final int kind;

    public UrlRequestOptions(int kind) {
        this.kind = kind;
    }
}
