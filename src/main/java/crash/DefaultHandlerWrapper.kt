package crash

/** Wraps the default uncaught exception handler: marks the throwable, then hands it on. */
class DefaultHandlerWrapper(private val handler: Thread.UncaughtExceptionHandler?) : Thread.UncaughtExceptionHandler {
    override fun uncaughtException(t: Thread, e: Throwable) {
        CrashState.mark(e)
        handler?.uncaughtException(t, e)
    }
}
