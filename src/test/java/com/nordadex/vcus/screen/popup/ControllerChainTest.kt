/*
 * Drives ControllerChain with stub PopupHandler subclasses whose show check, priority and blocking
 * flag are fixed per instance. It asserts that pickOneToShow shows the first showable popup in the
 * order added, and that pickSpecifyToShow reaches a popup by priority. It also asserts that a
 * blocking popup which cannot show makes the pick return false, even when a showable popup was
 * added before it.
 */
package com.nordadex.vcus.screen.popup

import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ControllerChainTest {

    /**
     * Counts showTheDialog calls in shown, so each test can assert exactly which stub the chain
     * showed and how many times.
     */
    private class Popup(override val priority: Int, val canShow: Boolean, val blocking: Boolean = false) : PopupHandler() {
        var shown = 0
        override suspend fun isCanShow() = canShow
        override suspend fun showTheDialog() { shown++ }
        override fun isBlocking() = blocking
    }

    @Test
    fun picksTheFirstShowablePopupInTheOrderAdded() = runBlocking {
        val draft = Popup(13, canShow = false)
        val online = Popup(12, canShow = true)
        val later = Popup(1, canShow = true)
        val chain = ControllerChain().addController(draft).addController(online).addController(later)
        // draft cannot show, so the pick falls to online, the next in the order added; later is
        // also showable but is not reached.
        assertTrue(chain.pickOneToShow())
        assertEquals(listOf(0, 1, 0), listOf(draft.shown, online.shown, later.shown))
        // The draft popup hands on to a given one by its priority.
        chain.pickSpecifyToShow(12, true)
        assertEquals(2, online.shown)
    }

    @Test
    fun aBlockingPopupStopsThePick() = runBlocking {
        val online = Popup(12, canShow = true)
        // online is showable and added first, yet the chain reports nothing shown, because the
        // blocking popup added after it cannot show.
        val chain = ControllerChain().addController(online).addController(Popup(3, canShow = false, blocking = true))
        assertFalse(chain.pickOneToShow())
        assertEquals(0, online.shown)
    }
}
