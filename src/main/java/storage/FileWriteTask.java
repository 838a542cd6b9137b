package storage;

/** A write into one private file: the store it goes to. */
public final class FileWriteTask {
    public final FileStore store;

    public FileWriteTask(FileStore store) {
        this.store = store;
    }
}
