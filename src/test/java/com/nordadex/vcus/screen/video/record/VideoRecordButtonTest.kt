/*
 * Steps a record button through its states by running the main looper by hand. start shows
 * STARTING, then RECORDING once the animation runs, and end shows ENDING, then IDLE. A state asked
 * for while the button is ending is held back until the ending animation has run.
 */
package com.nordadex.vcus.screen.video.record

import android.app.Application
import android.view.ContextThemeWrapper
import com.miraclevision.vcus.R
import com.nordadex.vcus.screen.video.record.widget.VideoRecordButton
import com.nordadex.vcus.screen.video.record.widget.VideoRecordButton.State
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class VideoRecordButtonTest {

    /**
     * The button is built on the application wrapped in the VideoRecordButton style, with no
     * attribute set.
     */
    private val button = VideoRecordButton(
        ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.VideoRecordButton), null
    )

    /**
     * Runs the main looper 400 ms ahead, which each test treats as long enough for a start or end
     * animation to finish.
     */
    private fun runAnimation() = ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS)

    @Test
    fun pressRecordsAndReleaseEnds() {
        button.start(3000)
        assertEquals(State.STARTING, button.currentState)
        runAnimation()
        assertEquals(State.RECORDING, button.currentState)
        button.progress = 1f
        button.end()
        assertEquals(State.ENDING, button.currentState)
        runAnimation()
        assertEquals(State.IDLE, button.currentState)
    }

    @Test
    fun stateSetWhileEndingIsAppliedWhenItEnds() {
        button.start(3000)
        runAnimation()
        button.end()
        // The clip list fills up while the ring still shrinks.
        button.setState(State.COMPLETED)
        // The COMPLETED request does not show yet: while the ring shrinks, the button still
        // reports ENDING.
        assertEquals(State.ENDING, button.currentState)
        runAnimation()
        assertEquals(State.COMPLETED, button.currentState)
    }
}
