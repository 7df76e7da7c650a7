package crash

/**
 * The build fingerprint frame that the crash handler wrappers append to an uncaught throwable,
 * and whether they are installed.
 */
object CrashState {
    @Volatile
    var fakeFrame: StackTraceElement? = null

    @Volatile
    var installed = false

    /** Appends [fakeFrame] to the stack trace of [e] and each of its causes, once. */
    fun mark(e: Throwable) {
        val frame = fakeFrame ?: return
        var t: Throwable? = e
        while (t != null) {
            if (frame !in t.stackTrace) t.stackTrace = t.stackTrace + frame
            t = t.cause.takeIf { it !== t }
        }
    }
}
