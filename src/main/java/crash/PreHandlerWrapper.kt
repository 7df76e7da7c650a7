package crash

/** Wraps the runtime's uncaught exception pre-handler: marks the throwable, then hands it on. */
class PreHandlerWrapper(private val handler: Thread.UncaughtExceptionHandler?) : Thread.UncaughtExceptionHandler {
    override fun uncaughtException(t: Thread, e: Throwable) {
        CrashState.mark(e)
        handler?.uncaughtException(t, e)
    }
}
