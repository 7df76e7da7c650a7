/*
 * Checks three parts of the app's start. Robolectric's application must be the VcusApp singleton
 * with no crash handler wrapper installed. The providers' start must create the general
 * notification channel and fill Koin with the repositories. DefaultHandlerWrapper must append a
 * fingerprint frame to a throwable and its cause before handing the throwable on. stop ends Koin
 * after every test, though only the second test starts it.
 */
package com.nordadex.vcus

import android.app.NotificationManager
import android.content.Context
import com.miraclevision.vcus.R
import com.nordadex.vcus.model.repository.Repository
import com.nordadex.vcus.model.repository.video.edit.WorkRepository
import crash.CrashState
import crash.DefaultHandlerWrapper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class StartTest {

    @After
    fun stop() = stopKoin()

    @Test
    fun appStartsAsVcusAppWithoutCrashFingerprint() {
        val app = RuntimeEnvironment.getApplication()
        assertSame(app, VcusApp.instance)
        // Both fingerprint strings are empty: no crash handler wrapper is installed.
        assertFalse(CrashState.installed)
    }

    @Test
    fun startCreatesTheGeneralNotificationChannelAndTheKoinGraph() {
        startManifestProviders()
        val app = RuntimeEnvironment.getApplication()
        // The general channel is looked up by its id "1".
        val channel = (app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).getNotificationChannel("1")
        assertEquals("General", channel.name)
        assertEquals(app.getColor(R.color.primary_a), channel.lightColor)
        // KoinInitializer ran as a dependency: Koin holds the repository module's repositories
        val repositories = GlobalContext.get().getAll<Repository>()
        // The count covers every Repository binding, so adding or removing one in the repository
        // module changes it.
        assertEquals(15, repositories.size)
        assertTrue(repositories.any { it is WorkRepository })
    }

    @Test
    fun crashHandlerHandsOnTheThrowableMarkedWithTheFingerprintOnce() {
        val frame = StackTraceElement("com.android.internal.crash", "fp-1", "crash.java", 1)
        // Sets the fingerprint frame the wrapper appends. It is cleared in finally, so later tests
        // see no fingerprint even when an assertion fails.
        CrashState.fakeFrame = frame
        try {
            var handed: Throwable? = null
            val wrapper = DefaultHandlerWrapper { _, e -> handed = e }
            val error = IllegalStateException("outer", RuntimeException("cause"))
            // The same throwable is handed over twice. The count below shows the frame is appended
            // only once, and handed shows it still reaches the delegate.
            wrapper.uncaughtException(Thread.currentThread(), error)
            wrapper.uncaughtException(Thread.currentThread(), error)
            assertSame(error, handed)
            assertEquals(frame, error.stackTrace.last())
            assertEquals(1, error.stackTrace.count { it == frame })
            // The cause's trace also ends with the frame, not only the outer throwable's trace.
            assertEquals(frame, error.cause!!.stackTrace.last())
        } finally {
            CrashState.fakeFrame = null
        }
    }
}
