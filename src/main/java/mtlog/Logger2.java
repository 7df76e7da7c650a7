package mtlog;

/** The app's logger (app.log.AppLogger) under the name that these callers use. */
public class Logger2 extends app.log.AppLogger {
}
