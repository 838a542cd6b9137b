/*
 * Value object pairing a backend status with how long to wait before the next request. Equality,
 * hashing and text form all use both fields.
 */
package app.backend;

import com.google.android.datatransport.runtime.backends.BackendResponse.Status;

import app.dispatch.ValueUtils;

public final class BackendResponseResult {

    public final Status status;

    public final long nextRequestWaitMillis;

    public BackendResponseResult(Status status, long nextRequestWaitMillis) {
        // Rejecting null here lets equals and hashCode call status methods without their own null
        // checks.
        if (status == null) {
            throw new NullPointerException("Null status");
        }
        this.status = status;
        this.nextRequestWaitMillis = nextRequestWaitMillis;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof BackendResponseResult) {
            BackendResponseResult other = (BackendResponseResult) obj;
            return status.equals(other.status) && this.nextRequestWaitMillis == other.nextRequestWaitMillis;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Mixes the fields with the multiplier 1000003. The long wait is folded to 32 bits by
        // XOR-ing its high and low halves, so a wait of 5 contributes 5 ^ 0 = 5.
        long h = 1000003;
        h ^= this.status.hashCode();
        h *= 1000003;
        long nextRequestWaitMillis = this.nextRequestWaitMillis;
        return (int) (h ^ (nextRequestWaitMillis ^ (nextRequestWaitMillis >>> 32)));
    }

    @Override
    public final String toString() {
        // Produces text starting "BackendResponse{status=" with the status, then ",
        // nextRequestWaitMillis=" and the wait, closed by "}".
        return ValueUtils.appendLongToString(new StringBuilder("BackendResponse{status=").append(status).append(", nextRequestWaitMillis="), nextRequestWaitMillis, "}");
    }
}
