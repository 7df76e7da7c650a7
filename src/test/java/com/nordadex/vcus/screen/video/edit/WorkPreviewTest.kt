/*
 * Covers what follows a save: reopening a saved work in work-preview mode, where it is duplicated
 * and deleted; the daily limit on free exports; and sharing a saved file to a chosen platform
 * through the FileProvider. The first two tests rely on the Koin context that open() starts, while
 * the third needs only an activity. Waiting is done by polling: the main looper is turned between
 * short sleeps, up to a fixed number of times.
 */
package com.nordadex.vcus.screen.video.edit

import android.content.Intent
import android.content.pm.PackageInfo
import android.net.Uri
import android.os.Looper
import android.widget.FrameLayout
import androidx.core.content.FileProvider
import androidx.fragment.app.FragmentActivity
import app.transition.TransitionPosInfo
import com.nordadex.vcus.VcusApp
import com.nordadex.vcus.model.datasource.datastore.VideoEditPreferences
import com.nordadex.vcus.model.repository.album.MediaInfo
import com.nordadex.vcus.model.repository.album.MediaType
import com.nordadex.vcus.model.repository.video.edit.WorkRepository
import com.nordadex.vcus.screen.video.edit.VideoStudioViewModelTest.Companion.await
import com.nordadex.vcus.screen.video.edit.VideoStudioViewModelTest.Companion.open
import com.nordadex.vcus.screen.video.edit.page.EditWorkViewModel
import com.nordadex.vcus.util.PathUtils
import com.nordadex.vcus.util.ShareUtil
import java.io.File
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.koin.core.parameter.parametersOf
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WorkPreviewTest {

    @After
    fun stop() = stopKoin()

    /**
     * Runs every task queued on the main looper so far.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Polls done up to 200 times with a looper turn and a 20 ms sleep after each miss, so for
     * about four seconds at most. The final assert fails the test if done never held.
     */
    private fun until(done: () -> Boolean) {
        repeat(200) { if (!done()) { idle(); Thread.sleep(20) } }
        assertTrue(done())
    }

    @Test
    fun aSavedWorkOpensInWorkPreviewWhereItIsDuplicatedAndDeleted() {
        // open() is called for the Koin context and the shared setup it leaves behind; the studio
        // it returns is not used here.
        open()
        val koin = GlobalContext.get()
        val works = koin.get<WorkRepository>()
        // A work of two clips, saved as the studio saves one, opened again from My Space
        val label = WorkRepository.createId()
        val path = PathUtils.getWorkPath(label) + "/clip.mp4"
        val media = MediaInfo(MediaType.VIDEO, Uri.parse("file://$path"), path, 0, 6000, 720, 1280, 10)
        // Two segments of one 6000 ms file laid end to end, 0 to 2000 and 2000 to 5000, which
        // matches the mediaDuration of 5000 set below.
        val clips = listOf(
            VideoClipInfo(0, 0, 2000, media, true).apply { endTime = 2000 },
            VideoClipInfo(1, 0, 3000, media, true).apply { startTime = 2000; endTime = 5000 }
        )
        // Three transition positions around two clips, with the first flagged first and the last
        // flagged last; getOrNull gives null at both ends.
        val positions = (0..2).map { TransitionPosInfo(false, it == 0, it == 2, clips.getOrNull(it - 1), clips.getOrNull(it)) }
        val timeline = VideoStudioTimelineInfo(clips, positions).apply {
            this.label = label
            title = PathUtils.getWorkPath(label)
            editType = StudioEditType.FREE_EDIT
            mediaDuration = 5000
        }
        (RuntimeEnvironment.getApplication() as VcusApp).appScope.launch { works.cacheTimelineInfoAndWork(timeline) }
        fun saved() = runBlocking { works.loadWorks() }.firstOrNull { it.workId == label }
        repeat(200) { if (saved() == null) { idle(); Thread.sleep(50) } }
        // The repository is initialized on the saved work before the studio and page are made, so
        // both read this work when they are built.
        assertTrue(runBlocking { works.init(saved()!!) })

        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val host = VideoStudioViewModelTest.Host()
        activity.supportFragmentManager.beginTransaction().add(host, null).commitNow()
        val studio = koin.get<VideoStudioViewModel> { parametersOf(host, host) }
        val page = koin.get<PageViewModel>()
        studio.pageViewModel = page
        // The page reports work-preview mode from the repository's state alone, before any
        // timeline exists.
        assertTrue(page.isWorkPreview())
        assertFalse(studio.isTimelineReady)
        studio.await {
            studio.initVideoStudio { FrameLayout(activity) }
            studio.buildTimeline(position = 0L)
        }
        // The preview's tabs act once the timeline is built, on the work that is open
        assertTrue(studio.isTimelineReady)
        assertEquals(label, studio.editState.label)
        // Duplicate and delete (once confirmed) run on the page's main-thread scope
        val before = runBlocking { works.loadWorks() }.size
        // copyWork runs on the studio's scope through await and must report success; the list then
        // grows by exactly one.
        assertTrue(studio.await { koin.get<EditWorkViewModel>().copyWork(studio.editState.label) })
        assertEquals(before + 1, runBlocking { works.loadWorks() }.size)
        // Deleting removes the work both from the list and from disk, where its folder is gone.
        assertTrue(studio.await { works.deleteWork(studio.editState.label) })
        assertNull(saved())
        assertFalse(File(PathUtils.getWorkPath(label)).exists())
    }

    @Test
    fun theFreeExportRunsOutForTheDayThenOnlySharingToVcusSaves() {
        val studio = open()
        val page = studio.pageViewModel
        val preferences = GlobalContext.get().get<VideoEditPreferences>()
        // The free-export day is reset to 0, so the first save request counts as today's free
        // export.
        runBlocking { preferences.setValue(VideoEditPreferences.KEY_FREE_EXPORT_DAY, 0) }
        try {
            page.showVideoSave(false)
            // The first request opens save mode and uses up the free export, which isFreeExport
            // then reports as false.
            until { page.isDisplayMode(VideoStudioDisplayMode.VideoSave) && !runBlocking { page.workRepository.isFreeExport() } }
            // Save mode is left, so the effect of the second request on the mode can be seen.
            page.switchDisplayMode(null)
            // The same day again: the share-to-export dialog is asked for, the mode stays
            page.showVideoSave(false)
            until { page.freeExportExpiredData.value == true }
            assertTrue(page.isDisplayMode(null))
            // Asking through the sharing path, with true, opens save mode even though the free
            // export has run out.
            page.showVideoSave(true)
            until { page.isDisplayMode(VideoStudioDisplayMode.VideoSave) }
        } finally {
            // Queued work is allowed to settle, then the day is reset again, so later tests start
            // with a free export.
            repeat(10) { idle(); Thread.sleep(20) }
            runBlocking { preferences.setValue(VideoEditPreferences.KEY_FREE_EXPORT_DAY, 0) }
        }
    }

    @Test
    fun aSavedVideoIsSharedToTheChosenPlatformThroughTheFileProvider() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // A package named as the platform's app is installed, so that the share has a target on
        // the device.
        shadowOf(activity.packageManager).installPackage(PackageInfo().apply { packageName = "com.whatsapp" })
        // A video saved in a work's folder. PathUtils and the FileProvider keep the folders of the
        // first test of the JVM that used them: this test's own folders, the provider's taken anew
        val video = File(activity.getExternalFilesDir("work"), "w1/export.mp4")
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
        // The file must exist for the provider to build a uri for it.
        video.parentFile!!.mkdirs()
        video.createNewFile()
        ShareUtil.shareVideoToPlatform(activity, ShareUtil.PLATFORM_WHATSAPP, video.path)
        // Robolectric records the started intent instead of launching it.
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_SEND to "com.whatsapp", intent.action to intent.`package`)
        val uri = intent.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)!!
        assertEquals("content" to "com.miraclevision.vcus.FileProvider", uri.scheme to uri.authority)
        // The content uri carries the path under the provider's root, not the file's absolute path
        // on disk.
        assertEquals("/files/work/w1/export.mp4", uri.path)
    }
}
