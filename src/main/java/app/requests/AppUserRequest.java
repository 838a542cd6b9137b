/*
 * Both methods return only a boolean, so a failure carries no reason.
 */
package app.requests;

/**
 * One download or prefetch step of an event refresh: isReady says whether it has anything to do
 * now, isSuccessful runs it and says whether it worked.
 */
public interface AppUserRequest {
    boolean isReady();

    boolean isSuccessful();
}
