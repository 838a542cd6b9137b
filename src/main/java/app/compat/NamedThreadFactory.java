/*
 * Produces PreloadThread instances named "glide-<name>-thread-<n>", with the counter starting at 0
 * for each factory; the factory passes itself to each thread, along with its stored daemon flag.
 */
package app.compat;

import com.velnevio.mydefaultpname.service.PreloadThread;

import java.util.concurrent.ThreadFactory;

public final class NamedThreadFactory implements ThreadFactory {
    public final boolean daemon;
    public final String threadName;
    public int threadNumber;

    public NamedThreadFactory(String name, boolean daemon) {
        this.threadName = name;
        this.daemon = daemon;
    }

    @Override
    public final synchronized Thread newThread(Runnable r) {
        Thread thread;
        // For the name "disk", the first call yields "glide-disk-thread-0" and the next
        // "glide-disk-thread-1"; because the method is synchronized, two threads never get the
        // same number.
        thread = new PreloadThread(this, r, "glide-" + this.threadName + "-thread-" + this.threadNumber);
        this.threadNumber++;
        return thread;
    }
}
