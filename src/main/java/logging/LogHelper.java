package logging;

/** The app's logger (app.log.AppLogger) under the name that these callers use. */
public class LogHelper extends app.log.AppLogger {
}
