package app.lifecycle;

/**
 * Marks the Activity or Fragment that hosts an editing session.
 */
public interface EditSession {
}
