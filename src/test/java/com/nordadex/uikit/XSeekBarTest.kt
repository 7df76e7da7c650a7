/*
 * Drives an XSeekBar through simulated touch drags under Robolectric and checks the progress it
 * reports when tracking stops. setUp initializes UIKitContext before building the bar, lays the
 * bar out 1000 px wide and registers a listener that records the final progress in stopped. drag
 * sends a down, a move and an up along one horizontal line, and each test reads stopped after a
 * drag.
 */
package com.nordadex.uikit

import android.app.Application
import android.os.SystemClock
import android.view.MotionEvent
import com.nordadex.uikit.seek.XSeekBar
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class XSeekBarTest {

    private lateinit var bar: XSeekBar
    /**
     * Holds -1 until onStopTracking has reported a progress.
     */
    private var stopped = -1

    @Before
    fun setUp() {
        UIKitContext.init(RuntimeEnvironment.getApplication())
        bar = XSeekBar(RuntimeEnvironment.getApplication())
        // With a width of 1000 px, the first test expects a drag to x = 500 to end at progress 50.
        bar.layout(0, 0, 1000, 60)
        bar.addOnProgressChangeListener(object : XSeekBar.OnProgressChangeListener {
            override fun onStopTracking(progress: Int, progressX: Float, fromUser: Boolean) {
                stopped = progress
            }
        })
    }

    private fun drag(toX: Float) {
        val t = SystemClock.uptimeMillis()
        // The gesture starts at x = 0 and y = 30, half the 60 px height, and ends with an up at
        // toX; the tests rely on that up ending tracking, so the listener records the progress.
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0f, 30f, 0))
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, toX, 30f, 0))
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, toX, 30f, 0))
    }

    @Test
    fun dragReportsProgress() {
        drag(500f)
        assertEquals(50, stopped)
        assertEquals(50, bar.progress)
    }

    @Test
    fun dragNearDefaultPositionSnapsToIt() {
        // With a default position at 30, a drag ending at progress 32's x is expected to snap to
        // 30, while one at 33 stays at 33. So the snap reaches 2 away from the default but not 3.
        bar.defaultPositionPart.defaultPositions = arrayListOf(30)
        // calculateProgressX turns a progress into its x for the thumb radius, so each drag ends
        // on an exact progress.
        drag(bar.calculateProgressX(32, bar.thumbPart.thumbRadius))
        assertEquals(30, stopped)
        drag(bar.calculateProgressX(33, bar.thumbPart.thumbRadius))
        assertEquals(33, stopped)
    }
}
