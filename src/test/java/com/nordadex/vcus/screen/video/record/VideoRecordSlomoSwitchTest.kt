package com.nordadex.vcus.screen.video.record

import android.app.Application
import com.nordadex.vcus.screen.video.record.widget.VideoRecordSlomoSwitch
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
class VideoRecordSlomoSwitchTest {

    @Test
    fun clickAsksForTheOtherStateAndTheAnimationMovesTheThumb() {
        val slomoSwitch = VideoRecordSlomoSwitch(RuntimeEnvironment.getApplication())
        slomoSwitch.layout(0, 0, 100, 40)
        var asked: Boolean? = null
        slomoSwitch.setOnCheckedChangeListener { asked = it }
        slomoSwitch.performClick()
        assertEquals(true, asked)

        slomoSwitch.checked = true
        slomoSwitch.toggleAnimator.start()
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS)
        assertEquals(60f, slomoSwitch.thumbOffset, 0.01f)
        assertEquals(255, slomoSwitch.checkedPaint.alpha)

        slomoSwitch.checked = false
        slomoSwitch.toggleAnimator.start()
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS)
        assertEquals(0f, slomoSwitch.thumbOffset, 0.01f)
        assertEquals(0, slomoSwitch.checkedPaint.alpha)
    }
}
