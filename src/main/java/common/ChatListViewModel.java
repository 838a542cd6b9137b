/*
 * A single-method contract through which the chat list obtains the install ids; it keeps no state.
 */
package common;

/**
 * Hands out this installation's ids.
 */
public interface ChatListViewModel {
    InstallIds getInstallIds();
}
