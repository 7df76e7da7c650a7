package com.nordadex.vcus

import crash.CrashState
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class StartTest {

    @Test
    fun appStartsAsVcusAppWithoutCrashFingerprint() {
        val app = RuntimeEnvironment.getApplication()
        assertSame(app, VcusApp.instance)
        // Both fingerprint strings are empty: no crash handler wrapper is installed.
        assertFalse(CrashState.installed)
    }
}
