package com.nordadex.vcus.screen.video.record

import com.miraclevision.vcus.R
import com.nordadex.vcus.screen.ScreenHost
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class VideoRecordSlomoSwitchTest {

    @After
    fun stop() = ScreenHost.close()

    @Test
    fun aTapAsksForTheOtherStateAndTheAnimationMovesTheThumb() {
        // The record screen as the program opens it (no camera here: only its switch is tapped)
        val screens = ScreenHost(R.id.video_record_screen)
        val slomoSwitch = screens.find<VideoRecordScreen>().recordBinding.slomoSwitch
        val was = slomoSwitch.checked

        // Each tap where the switch shows asks for the other state; the screen sets it and the thumb moves over
        listOf(!was, was).forEach { checked ->
            screens.tap(slomoSwitch)
            screens.idle { slomoSwitch.checked == checked && !slomoSwitch.toggleAnimator.isRunning }
            assertEquals(checked, slomoSwitch.checked)
            assertEquals(if (checked) slomoSwitch.thumbMaxOffset else 0f, slomoSwitch.thumbOffset, 0.01f)
            assertEquals(if (checked) 255 else 0, slomoSwitch.checkedPaint.alpha)
        }
    }
}
