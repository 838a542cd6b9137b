package app.clock;

/** The clock the crash-report settings are read against. */
public interface TimeSource {
}
