/*
 * A Callable that classifies a stored error. A NoInternetException or NoLeadIdException becomes a
 * Boolean result; any other error triggers ExecutorHolder.signal() and is rethrown unchanged. The
 * variant only chooses the Boolean: 2 yields FALSE and every other value yields TRUE.
 */
package app.velrivik;

import app.pool.ExecutorHolder;
import com.velnevio.mydefaultpname.architecture.data.exceptions.NoInternetException;
import com.velnevio.mydefaultpname.architecture.data.exceptions.NoLeadIdException;

import java.util.concurrent.Callable;

public final class ConnectivityErrorCheck implements Callable {

    /**
     * Values other than 0 to 3 use the default branch, which behaves the same as 0, 1 and 3.
     */
    public final int variant;
    public final Throwable error;

    public ConnectivityErrorCheck(Throwable th, int i) {
        this.variant = i;
        this.error = th;
    }

    public final Object call() {
        switch (this.variant) {
            case 0:
                if (this.error instanceof NoInternetException || this.error instanceof NoLeadIdException) {
                    return Boolean.TRUE;
                }
                // signal() runs before every rethrow. A null error also reaches this path, because
                // instanceof is false for null, and throwing null raises a NullPointerException.
                ExecutorHolder.signal();
                // sneakyThrow is declared to return RuntimeException, so writing "throw" in front
                // lets the compiler treat the branch as ending here.
                throw sneakyThrow(this.error);
            case 1:
                if (this.error instanceof NoInternetException || this.error instanceof NoLeadIdException) {
                    return Boolean.TRUE;
                }
                ExecutorHolder.signal();
                throw sneakyThrow(this.error);
            case 2:
                if (this.error instanceof NoInternetException || this.error instanceof NoLeadIdException) {
                    return Boolean.FALSE;
                }
                ExecutorHolder.signal();
                throw sneakyThrow(this.error);
            case 3:
                if (this.error instanceof NoInternetException || this.error instanceof NoLeadIdException) {
                    return Boolean.TRUE;
                }
                ExecutorHolder.signal();
                throw sneakyThrow(this.error);
            default:
                if (this.error instanceof NoInternetException || this.error instanceof NoLeadIdException) {
                    return Boolean.TRUE;
                }
                ExecutorHolder.signal();
                throw sneakyThrow(this.error);
        }
    }

    // Rethrows any throwable without wrapping it, checked or not.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so nothing is checked and the original throwable
        // propagates as-is.
        throw (T) thrown;
    }
}
