/*
 * Checks WorkRepository's two ways into the editor's timeline: a saved work and a template config
 * from the material server. Before each test, the basic, data source and repository Koin modules
 * and XHttp are started, and Koin is stopped after each test. The first test builds a two-clip
 * timeline with transitions and an emoji sticker, saves it, and waits for it in the work list. It
 * then opens the work with init and compares what fetchTimelineInfo restores. The second test
 * parses a template entity, opens it the same way, and checks the timeline the formula file
 * describes.
 */
package com.nordadex.vcus.model

import android.net.Uri
import android.os.Looper
import app.transition.TransitionPosInfo
import com.google.gson.Gson
import com.nordadex.http.XHttp
import com.nordadex.uikit.UIKitContext
import com.nordadex.vcus.VcusApp
import com.nordadex.vcus.koin.basicModule
import com.nordadex.vcus.koin.datasourceModule
import com.nordadex.vcus.koin.repositoryModule
import com.nordadex.vcus.model.datasource.api.MarvelHost
import com.nordadex.vcus.model.datasource.api.MaterialServer
import com.nordadex.vcus.model.datasource.database.entity.StickerEntity
import com.nordadex.vcus.model.datasource.database.entity.TemplateEntity
import com.nordadex.vcus.model.datasource.database.entity.TransitionEntity
import com.nordadex.vcus.model.repository.album.MediaInfo
import com.nordadex.vcus.model.repository.album.MediaType
import com.nordadex.vcus.model.repository.album.RotateType
import com.nordadex.vcus.model.repository.video.edit.WorkRepository
import com.nordadex.vcus.screen.video.edit.StudioEditType
import com.nordadex.vcus.screen.video.edit.VideoAspectRatio
import com.nordadex.vcus.screen.video.edit.VideoClipInfo
import com.nordadex.vcus.screen.video.edit.VideoStudioTimelineInfo
import com.nordadex.vcus.screen.video.edit.info.StickerClipInfo
import com.nordadex.vcus.util.PathUtils
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import navigation.GsonJsonConvert
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WorkRepositoryTest {

    private val app = RuntimeEnvironment.getApplication() as VcusApp
    private lateinit var repository: WorkRepository

    @Before
    fun startKoinModules() {
        // What PixComponentsInitializer sets up, with Koin's modules
        UIKitContext.init(app)
        // Koin may still be running from an earlier test, and startKoin needs it stopped.
        stopKoin()
        val koin = startKoin { androidContext(app); modules(basicModule, datasourceModule, repositoryModule) }.koin
        XHttp.init(XHttp.InitConfig(app.appScope, GsonJsonConvert(), koin.get<MarvelHost>()))
        // The declared type of the lateinit field selects WorkRepository from Koin.
        repository = koin.get()
    }

    @After
    fun stopKoinModules() = stopKoin()

    @Test
    fun aSavedWorkOpensAgainWithItsClipsMediaAndTransitions() {
        val label = WorkRepository.createId()
        // The clip's file sits inside the work's own folder, and the restored media path is
        // compared against this one.
        val path = PathUtils.getWorkPath(label) + "/clip.mp4"
        val media = MediaInfo(MediaType.VIDEO, Uri.parse("file://$path"), path, 0, 4000, 720, 1280, 10)
            .apply { markCompress(Uri.parse("file://$path"), path) }
        // The first clip is expected back with mediaStartTime 500 and clipDuration 2000; the
        // second, without media and at speed 2, with clipDuration 3000.
        val clips = listOf(
            VideoClipInfo(0, 500, 2000, media, true).apply { endTime = 2000 },
            VideoClipInfo(1, 0, 3000, null, false).apply { startTime = 2000; endTime = 5000; speed = 2f }
        )
        // Three transition positions around two clips: index 0 is the entry, index 2 the exit, and
        // getOrNull gives null for the neighbour before the first clip and after the last.
        val positions = (0..2).map { TransitionPosInfo(false, it == 0, it == 2, clips.getOrNull(it - 1), clips.getOrNull(it)) }
        // Only the middle position gets a transition, the none transition, so the restored ids
        // must read null, ID_NONE, null.
        positions[1].setTransition(TransitionEntity.buildNone())
        val timeline = VideoStudioTimelineInfo(clips, positions).apply {
            this.label = label
            title = PathUtils.getWorkPath(label)
            editType = StudioEditType.FREE_EDIT
            aspectRatio = VideoAspectRatio.RATIO_4_5
            mediaDuration = 5000
        }
        // An emoji sticker built from its character; after the restore, its mId is expected to be
        // that character.
        val emoji = StickerClipInfo(StickerEntity.buildEmojiSticker("\uD83D\uDE00", 3))
        // The centre offset's y of 0.75 is what the restored sticker is checked against.
        timeline.addDecorateClip(emoji.apply { endTime = 3000; position.centerOffset.set(0.25f, 0.75f) })
        // Saving runs on the app scope without being awaited, so the loop below polls loadWorks
        // until the work appears.
        app.appScope.launch { repository.cacheTimelineInfoAndWork(timeline) }
        // Up to 200 polls about 50 ms apart, turning the main looper each time until a work is
        // listed.
        repeat(200) {
            if (runBlocking { repository.loadWorks() }.isEmpty()) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(50)
            }
        }
        val work = runBlocking { repository.loadWorks() }.single()
        // The work is expected under the timeline's label, with a count of 2 for this timeline of
        // two clips.
        assertEquals(label to 2, work.workId to work.count)

        // fetchTimelineInfo reads what init loaded, so init must succeed first.
        assertTrue(runBlocking { repository.init(work) })
        val restored = runBlocking { repository.fetchTimelineInfo() }
        assertEquals(VideoAspectRatio.RATIO_4_5, restored.aspectRatio)
        assertEquals(listOf(2000L, 3000L), restored.videoClips.map { it.clipDuration })
        assertEquals(2f, restored.videoClips[1].speed)
        // The media is found again in the work's folder
        assertEquals(path, restored.videoClips[0].mediaInfo?.path)
        assertEquals(500L, restored.videoClips[0].mediaStartTime)
        assertNull(restored.videoClips[1].mediaInfo)
        assertEquals(listOf(null, TransitionEntity.ID_NONE, null), restored.transitionPositions.map { it.transition?.mId })
        // An emoji sticker is no stored material: it comes back from its character
        val restoredEmoji = restored.tracks.single().clips.single() as StickerClipInfo
        assertEquals("\uD83D\uDE00" to 0.75f, restoredEmoji.stickerEntity.mId to restoredEmoji.position.centerOffset.y)
        assertTrue(restoredEmoji.isEmoji)
    }

    @Test
    fun aTemplateConfigFromTheMaterialServerOpensAsATemplateTimeline() {
        // Only m_id and formula_file are set, and Gson leaves every other field unset.
        val template = Gson().fromJson(
            """{"m_id": "vcus_formula_2", "formula_file": "${MaterialServer.baseUrl}/files/vcus_formula_2.json"}""",
            TemplateEntity::class.java
        )
        // init has only the formula file's URL to go on, so this relies on XHttp being set up in
        // the Before step.
        assertTrue(runBlocking { repository.init(template) })
        val timeline = runBlocking { repository.fetchTimelineInfo() }
        assertEquals(StudioEditType.TEMPLATE to VideoAspectRatio.RATIO_16_9, timeline.editType to timeline.aspectRatio)
        // Two clips back to back, 0 to 2000 ms and 2000 to 5000 ms, as the server's formula lays
        // them out.
        assertEquals(listOf(0L to 2000L, 2000L to 5000L), timeline.videoClips.map { it.startTime to it.endTime })
        // A quarter turn puts the horizontal flip on the vertical axis
        assertEquals(RotateType.ROTATE_90 to true, timeline.videoClips[1].rotate to timeline.videoClips[1].verticalFlip)
        // Of the three positions around two clips, only the first is an entry transition and only
        // the last an exit.
        assertEquals(listOf(true, false, false), timeline.transitionPositions.map { it.isEnterTransition })
        assertEquals(listOf(false, false, true), timeline.transitionPositions.map { it.isExitTransition })
    }
}
