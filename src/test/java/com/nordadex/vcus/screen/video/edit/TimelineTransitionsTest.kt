/*
 * Checks how a timeline spreads a two-transition template over its transition positions under two
 * edit types. The test builds four clips and five positions by hand and applies the same template
 * first under SLOMO, then under TEMPLATE. After each pass it reads every position's transition id.
 */
package com.nordadex.vcus.screen.video.edit

import app.transition.TransitionPosInfo
import com.nordadex.uikit.UIKitContext
import com.nordadex.vcus.model.datasource.database.entity.TransitionEntity
import com.nordadex.vcus.model.datasource.database.entity.TransitionTempEntity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class TimelineTransitionsTest {

    /**
     * A transition entity in which only the id differs from test to test; every other argument is
     * fixed.
     */
    private fun transition(id: String) = TransitionEntity(0, id, null, 0, null, 1, 0, 0, null, "", 0)

    @Test
    fun slomoTimelineCyclesTheTemplateOverInnerPositionsOnly() {
        UIKitContext.init(RuntimeEnvironment.getApplication())
        val clips = (0 until 4).map { VideoClipInfo(it, 0L, 1000L, null, false) }
        // Position i sits between clip i-1 and clip i, and getOrNull gives null at both ends. So
        // position 0 has no clip before it and is flagged first, and position 4 has none after it
        // and is flagged last.
        val positions = (0..4).map { TransitionPosInfo(true, it == 0, it == 4, clips.getOrNull(it - 1), clips.getOrNull(it)) }
        val timeline = VideoStudioTimelineInfo(clips, positions)
        val template = TransitionTempEntity.buildCustom().apply { transitions = arrayListOf(transition("a"), transition("b")) }
        timeline.editType = StudioEditType.SLOMO
        timeline.applyTransitions(template)
        // Under SLOMO the two entries cycle a, b, a over the three inner positions, and both end
        // positions stay empty.
        assertEquals(listOf(null, "a", "b", "a", null), positions.map { it.transition?.mId })
        assertEquals(template, timeline.customTransition)
        timeline.editType = StudioEditType.TEMPLATE
        timeline.applyTransitions(template)
        // Under TEMPLATE, on the same positions, the entries fill from position 0 once and the
        // rest are cleared, including position 2, which held "a".
        assertEquals(listOf("a", "b", null, null, null), positions.map { it.transition?.mId })
    }
}
