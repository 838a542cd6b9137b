package storage;

/** The content a file write puts down, as text. */
public final class ContentHolder {
    public final Object content;

    public ContentHolder(Object content) {
        this.content = content;
    }
}
