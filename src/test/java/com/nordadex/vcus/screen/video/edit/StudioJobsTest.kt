/*
 * Runs the studio jobs that the edit tabs start, against the studio built by open(), awaiting each
 * one with the shared await helper. The jobs are: a text typed, refonted, animated and templated;
 * colour and line spacing set from the style page; a sticker dragged; music added; a filter put on
 * one clip and then on all; and a transition between the two clips. Material entities are the
 * first item of the stub material-server lists. The files their configs need are written at the
 * PathUtils paths before each job reads them.
 */
package com.nordadex.vcus.screen.video.edit

import android.os.Looper
import androidx.fragment.app.Fragment
import app.databinding.SeekBarBaseBinding
import app.pip.Effect
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.nordadex.vcus.model.datasource.database.entity.FilterEntity
import com.nordadex.vcus.model.datasource.database.entity.FontEntity
import com.nordadex.vcus.model.datasource.database.entity.SlomoEntity
import com.nordadex.vcus.model.datasource.database.entity.StickerEntity
import com.nordadex.vcus.model.datasource.database.entity.TextAnimEntity
import com.nordadex.vcus.model.datasource.database.entity.TextTemplateEntity
import com.nordadex.vcus.model.datasource.database.entity.TransitionEntity
import com.nordadex.vcus.screen.video.edit.VideoStudioViewModelTest.Companion.await
import com.nordadex.vcus.screen.video.edit.VideoStudioViewModelTest.Companion.open
import com.nordadex.vcus.model.repository.video.text.TextColor
import com.nordadex.vcus.screen.video.edit.tab.text.TextColorClickListener
import com.nordadex.vcus.screen.video.edit.tab.text.TextLineSpacingListener
import com.nordadex.vcus.screen.video.edit.tab.text.TextPageViewModel
import com.nordadex.vcus.screen.video.edit.tab.text.TextStylePage
import com.nordadex.vcus.screen.video.edit.tab.transition.TransitionPageViewModel
import com.nordadex.vcus.util.PathUtils
import com.renvozo.library.mtmediakit.model.timeline.MTBaseEffectModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

/** The studio's jobs as its tabs start them, on the studio as the screen opens it with two picked clips. */
@RunWith(RobolectricTestRunner::class)
class StudioJobsTest {

    @After
    fun stop() = stopKoin()

    /** The first entity of a material server list (stubs/material-server). */
    private inline fun <reified T> material(name: String): T {
        // The path is relative to the working directory, so the stubs folder must sit one level
        // above it; only the data array's first element is decoded, into the reified type.
        val list = JsonParser.parseString(File("../stubs/material-server/$name.json").readText()).asJsonObject.getAsJsonArray("data")
        return Gson().fromJson(list[0], T::class.java)
    }

    /**
     * Writes text to path after making its parent folders, replacing any earlier file there.
     */
    private fun write(path: String, text: String) = File(path).apply { parentFile!!.mkdirs() }.writeText(text)

    @Test
    fun aTextIsTypedRestyledAnimatedAndTemplatedKeepingWhatTheUserTyped() {
        val studio = open()
        val manager = studio.timelineInfoManager
        // The text clip that startTextClipInfoEdit selects is read once and held; every later job
        // is checked on this same object.
        studio.await { manager.startTextClipInfoEdit(true) }
        val text = manager.selectedTextClipLiveData.value!!
        // the input page confirms an end-aligned text
        studio.await { manager.applyText("Hello", 2, true) }
        // The track from before the font change is kept, so the assertion can show that applyFont
        // replaced it with a new one.
        val plain = text.track!!
        studio.await { manager.applyFont(material<FontEntity>("material_font")) }
        assertNotSame(plain, text.track)

        val anim = material<TextAnimEntity>("material_font_animation")
        // The anim folder gets a single empty _0.json; the applied animation must list exactly
        // that file as its one part.
        write(PathUtils.getTextAnimPath(anim) + "_0.json", "{}")
        studio.await { manager.applyTextAnim(textAnim = anim) }
        assertEquals(listOf("_0.json"), text.textEffect.animation!!.configEntity!!.animInfos.map { it.jsonName })

        // The template carries no fonts or anims, so only its config is applied: a main text and
        // one child named sub.
        val template = material<TextTemplateEntity>("material_font_template").apply { fonts = arrayListOf(); textAnims = arrayListOf() }
        write(PathUtils.getTextTemplateConfigPath(template), """{"text": "Title", "contents": [{"name": "sub", "text": "Sub"}]}""")
        studio.await { manager.applyTextTemplate(template) }
        assertSame(template, text.template)
        // The main text keeps Hello even though the template's own text is Title, while the child
        // takes Sub from the template.
        assertEquals(listOf("Hello", "Sub"), (listOf(text.textEffect) + text.childTextEffects).map { it.text })
        assertNotNull(text.track)
    }

    @Test
    fun theStylePageColoursAndSpacesTheSelectedText() {
        val studio = open()
        val manager = studio.timelineInfoManager
        studio.await { manager.startTextClipInfoEdit(true) }
        studio.await { manager.applyText("Hello", 1, true) }
        val effect = manager.selectedTextEffectLiveData.value!!
        // the text tab holds the text pages' model; the style page is one of its pages
        val tab = Fragment()
        studio.attachFragment.childFragmentManager.beginTransaction().add(tab, null).commitNow()
        tab.getViewModel<TextPageViewModel>()
        val page = TextStylePage()
        tab.childFragmentManager.beginTransaction().add(page, null).commitNow()
        val binding = page.binding as SeekBarBaseBinding
        // Any palette colour other than the current one, so the assertion proves the click changed
        // it.
        val red = page.textViewModel.textColors.first { it.rgb != effect.textColor }
        // The listener is called directly at position 1 instead of through a view tap; the looper
        // is then idled so that work queued on the main thread runs before the check.
        TextColorClickListener<TextColor>(page, binding).onClick(1, red)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(red.rgb, effect.textColor)
        // A user progress of 40 becomes a line spacing of exactly 40.
        TextLineSpacingListener(page, binding).onProgressChange(40, 0f, true)
        assertEquals(40, effect.lineSpacing)
    }

    @Test
    fun aStickerDraggedOnTheCanvasMovesItsTrack() {
        val studio = open()
        val sticker = Gson().fromJson("""{"m_id": "st_1", "tags": [], "is_available": 1}""", StickerEntity::class.java)
        val info = studio.await { studio.timelineInfoManager.applySticker(sticker) }
        val (w, h) = studio.editState.canvasWidth to studio.editState.canvasHeight
        // Gives the sticker a 200 by 100 size on this canvas. offsetXY then moves it in pixels,
        // while position keeps the centre as a fraction of the canvas width.
        info.initBoundChange(w, h, 200, 100)
        val x = info.position.centerOffset.x
        // the canvas gesture moves the sticker a quarter of the canvas to the right, then ends
        info.offsetXY(w / 4, 0, w, h)
        studio.decorateGestureListener.onGestureEnd(info)
        shadowOf(Looper.getMainLooper()).idle()
        // A quarter of the canvas width in pixels is 0.25 of the fractional centre. The track's
        // pixel centre must equal that fraction times the width within a pixel, which shows the
        // gesture end synced the track.
        assertEquals(x + 0.25f, info.position.centerOffset.x, 0.01f)
        assertEquals(info.position.centerOffset.x * w, info.track!!.centerX, 1f)
    }

    @Test
    fun musicPickedInTheMusicTabPlaysUnderTheWholeTimeline() {
        val studio = open()
        val music = material<SlomoEntity>("vcus_music")
        // Setting slomo only records the choice on the timeline state; buildTimeline is what turns
        // it into an effect tagged slomo.
        studio.timelineInfoManager.timelineState.slomo = music
        studio.await { studio.buildTimeline(true) }
        // Exactly one effect carries the slomo tag; its model must point at the music file and
        // last as long as the whole studio.
        val model = studio.mediaEditor.effects.map { it as Effect }.single { it.tag == "slomo" }.getModel<MTBaseEffectModel<*>>()
        assertEquals(PathUtils.getSlomoMusicPath(music), model.configPath)
        assertEquals(studio.getDuration(), model.duration)
    }

    @Test
    fun aFilterGoesToOneClipThenToAll() {
        val studio = open()
        val filter = material<FilterEntity>("vcus_filter")
        // The filter's rule has only an AR key, with an empty AR plist written beside it.
        write(PathUtils.getFilterPath(filter) + "configuration.plist", "<plist><array><dict><key>AR</key><string>ar</string></dict></array></plist>")
        write(PathUtils.getFilterPath(filter) + "ar/configuration.plist", "<plist><dict/></plist>")
        // open() gives exactly two video clips, destructured here.
        val (first, second) = studio.editState.videoClips
        // With applyToAll still off, only the first clip gets an effect id.
        studio.await { studio.applyFilter(first, filter) }
        assertNotNull(first.filterInfo.effectId)
        assertNull(second.filterInfo.effectId)
        // With applyToAll on, applyAllFilter sets the filter on both clips, each with its own
        // effect id.
        studio.editState.applyToAll = true
        studio.await { studio.applyAllFilter(filter) }
        assertEquals(listOf(filter, filter), listOf(first, second).map { it.filterInfo.filter })
        assertNotEquals(first.filterInfo.effectId, second.filterInfo.effectId)
        assertNotNull(second.filterInfo.effectId)
    }

    @Test
    fun aTransitionPickedBetweenTheClipsJoinsThem() {
        val studio = open()
        val transitions = GlobalContext.get().get<TransitionPageViewModel>()
        val entity = TransitionEntity(0, "tr_1", null, 0, null, 1, 0, 0, null, "", 1)
        // The config's TransitionDuration lists 300, 200 and 100; the clip times asserted below
        // shift by 100 ms.
        write(PathUtils.getTransitionConfigurationPath(entity), "<plist><array><dict><key>TransitionDuration</key><string>300,200,100</string></dict></array></plist>")
        write(PathUtils.getTransitionArPath(entity), "<plist><dict/></plist>")
        // Selects the second transition slot, pairing index 1 with that position, as picking the
        // gap between the two clips would.
        transitions.selectedPosition.value = 1 to studio.editState.transitionPositions[1]
        // applyTransition builds a template from the current edit state; the timeline manager then
        // applies it to the clips.
        val template = studio.await { transitions.applyTransition(studio.editStateLiveData.value!!, entity) }
        studio.await { studio.timelineInfoManager.applyTransitionTemplate(template) }
        assertEquals("tr_1", studio.editState.transitionPositions[1].transition?.mId)
        // the transition eats 100 ms of the first clip: 0-2000 and 2000-5000 become 0-1900 and 1900-4900
        assertEquals(listOf(0L to 1900L, 1900L to 4900L), studio.editState.videoClips.map { it.startTime to it.endTime })
    }
}
