/*
 * Checks two insertions made through the studio's timeline manager on a freshly opened studio: a
 * sticker and a new text clip. The playhead is at 0 after open(), and each insertion must land
 * there and become the selection.
 */
package com.nordadex.vcus.screen.video.edit.tab

import android.os.Looper
import com.google.gson.Gson
import com.nordadex.vcus.model.datasource.database.entity.StickerEntity
import com.nordadex.vcus.screen.video.edit.TrackType
import com.nordadex.vcus.screen.video.edit.VideoStudioViewModelTest.Companion.await
import com.nordadex.vcus.screen.video.edit.VideoStudioViewModelTest.Companion.open
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class StudioTabsTest {

    @After
    fun stop() = stopKoin()

    @Test
    fun aPickedStickerLandsAtThePlayheadOnATrackOfItsOwnAndIsSelected() {
        val studio = open()
        // A minimal sticker parsed from JSON, holding only an id, empty tags and the availability
        // flag.
        val sticker = Gson().fromJson("""{"m_id": "st_1", "tags": [], "is_available": 1}""", StickerEntity::class.java)
        val info = studio.await { studio.timelineInfoManager.applySticker(sticker) }
        val manager = studio.timelineInfoManager
        assertSame(info, manager.selectedClipInfoLiveData.value)
        // The sticker's clip sits in exactly one track, and that track's type is Decoration.
        assertEquals(TrackType.Decoration, manager.timelineState.tracks.single { info in it.clips }.trackType)
        assertEquals(0L, info.startTime)
        // The clip runs from the playhead at 0 for the manager's default clip duration.
        assertEquals(manager.defaultClipDuration, info.endTime)
    }

    @Test
    fun addingATextMakesANewTextClipAtThePlayheadAndEditsItsEffect() {
        val studio = open()
        val manager = studio.timelineInfoManager
        studio.await { manager.startTextClipInfoEdit(true) }
        // One more looper turn after the await lets the selected-text LiveData values arrive.
        shadowOf(Looper.getMainLooper()).idle()
        val text = manager.selectedTextClipLiveData.value!!
        assertEquals(0L, text.startTime)
        // The selected effect is the same object as the text clip's base effect, not a copy of it.
        assertSame(text.baseTextEffect, manager.selectedTextEffectLiveData.value)
    }
}
