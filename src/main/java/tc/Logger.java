package tc;

/** The app's logger (app.log.Logger2) under the name that these callers use. */
public class Logger extends app.log.Logger2 {
}
