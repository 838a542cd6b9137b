package errors;

/**
 * Handles the errors of chat calls.
 */
public interface ErrorHandler {
}
