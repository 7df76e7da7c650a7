package logging;

/** The app's logger (app.log.AppLogger) under the name that these callers use. */
public class MediaLog extends app.log.AppLogger {
}
