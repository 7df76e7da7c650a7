/*
 * Checks BaseClipInfo's visibility rule and its minimum duration. For a 100 to 200 clip, times 10
 * inside either end show, while times 5 inside do not, so the cutoff lies between those margins. A
 * clip whose start equals its end still reports a duration of 1.
 */
package com.nordadex.vcus.screen.video.edit

import com.nordadex.uikit.UIKitContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ClipInfoRulesTest {

    @Test
    fun clipShowsOnlyWellInsideItsRangeAndLastsAtLeastOne() {
        UIKitContext.init(RuntimeEnvironment.getApplication())
        val clip = BaseClipInfo(100, 200)
        assertTrue(clip.isShow(110))
        assertTrue(clip.isShow(190))
        assertFalse(clip.isShow(105))
        assertFalse(clip.isShow(195))
        assertEquals(1L, BaseClipInfo(500, 500).duration)
    }
}
