package reports;

/**
 * A crash report as it is stored and sent.
 */
public abstract class CrashlyticsReport {
}
