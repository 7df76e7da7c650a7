package tc;

/** The app's logger (app.log.AppLogger) under the name that these callers use. */
public class Logger extends app.log.AppLogger {
}
