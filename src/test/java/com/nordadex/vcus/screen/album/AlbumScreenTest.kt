/*
 * Drives the album screen inside the full app through ScreenHost. The tests pick images into a
 * template work's slots, open the camera or the studio from the slot bar, and leave an edited
 * draft by discarding or by saving. openAlbum serves the device's media as two PNG images and
 * opens the vcus_formula_2 template through WorkRepository. It then navigates to the album, with
 * an optional step run just before. The draft tests reopen a saved work, delete its second slot,
 * and check the work's config file on disk. Discarding restores the saved text, while saving keeps
 * the change and lists the work in My Space.
 */
package com.nordadex.vcus.screen.album

import android.Manifest
import android.content.ContentUris
import android.provider.MediaStore
import android.view.View
import app.databinding.ClipListLayoutBinding
import app.databinding.DataMaskRecyclerLayoutBinding
import app.databinding.MainTabBinding
import com.google.gson.Gson
import com.miraclevision.vcus.R
import com.nordadex.vcus.VcusApp
import com.nordadex.vcus.model.datasource.api.MaterialServer
import com.nordadex.vcus.model.datasource.database.entity.TemplateEntity
import com.nordadex.vcus.model.repository.album.MediaInfo
import com.nordadex.vcus.model.repository.album.MediaType
import com.nordadex.vcus.model.repository.video.edit.SegmentSource
import com.nordadex.vcus.model.repository.video.edit.WorkRepository
import com.nordadex.vcus.screen.ScreenHost
import com.nordadex.vcus.screen.home.HomePage
import com.nordadex.vcus.screen.video.edit.StudioEditType
import com.nordadex.uikit.dialog.XDialog
import com.nordadex.vcus.screen.album.page.EditMediaSelectPage
import com.nordadex.vcus.screen.album.page.ImagePage
import com.nordadex.vcus.util.PathUtils
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.awt.image.BufferedImage
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import javax.imageio.ImageIO

@RunWith(RobolectricTestRunner::class)
class AlbumScreenTest {

    @After
    fun stop() = ScreenHost.close()

    private lateinit var screens: ScreenHost
    private lateinit var work: WorkRepository
    private val nav get() = screens.nav

    /**
     * Up to four rounds of ScreenHost's idle, each turning the looper until done holds or its own
     * limit runs out.
     */
    private fun waitFor(done: () -> Boolean) = repeat(4) { if (!done()) screens.idle(done) }

    /**
     * Content URI for the given id in the external images table; openAlbum serves its streams from
     * the PNG bytes.
     */
    private fun image(id: Long) = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id)

    /** The device's media (two PNG images), a template work of two slots (as its preview starts it), and the album opened from home. */
    private fun openAlbum(beforeAlbum: () -> Unit = {}): AlbumScreen {
        val app = RuntimeEnvironment.getApplication() as VcusApp
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO)
        // A blank 64 by 48 PNG, the same size the picked MediaInfo gives.
        val png = ByteArrayOutputStream().also { ImageIO.write(BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "png", it) }.toByteArray()
        // Each read of either image URI gets a fresh stream, so every read starts at the first
        // byte.
        listOf(1L, 2L).forEach { shadowOf(app.contentResolver).registerInputStreamSupplier(image(it)) { ByteArrayInputStream(png) } }
        // Home is the start destination, so ScreenHost navigates nowhere further.
        screens = ScreenHost(R.id.home_screen)
        // DeviceMedia from AlbumMediaTest answers the media queries.
        Robolectric.setupContentProvider(DeviceMedia::class.java, MediaStore.AUTHORITY)
        // Home's online popup is closed first, as a user closes it
        screens.all(screens.host).filterIsInstance<XDialog>().forEach { it.dismiss() }
        work = screens.koin.get()
        val template = Gson().fromJson("""{"m_id": "vcus_formula_2", "formula_file": "${MaterialServer.baseUrl}/files/vcus_formula_2.json"}""", TemplateEntity::class.java)
        // The template must be the current work before the album opens, since picks fill its
        // slots.
        assertTrue(runBlocking { work.init(template) })
        // Steps that must run after the template is open and before the album is navigated to.
        beforeAlbum()
        nav.navigate(R.id.to_album_screen)
        // The album counts as open once it is the nav host's primary navigation fragment.
        waitFor { screens.host.childFragmentManager.primaryNavigationFragment is AlbumScreen }
        return screens.find()
    }

    // A pick as the album's view model makes it (the repository turns to the main thread on the way)
    private fun pick(id: Long) {
        // Run on the app scope rather than with runBlocking, because the repository turns to the
        // main thread and the looper must keep turning while the test waits.
        val done = screens.app.appScope.async {
            work.insertMediaInfo(MediaInfo(MediaType.IMAGE, image(id), "/$id.png", id, 0, 64, 48, 10), true, SegmentSource.ALBUM)
        }
        waitFor { done.isCompleted }
        // getCompleted gives insertMediaInfo's result, which must show the pick was accepted.
        assertTrue(done.getCompleted())
    }

    /**
     * The album's single EditMediaSelectPage child, the slot bar.
     */
    private val AlbumScreen.slots get() = childFragmentManager.fragments.filterIsInstance<EditMediaSelectPage>().single()

    @Test
    fun picksImagesIntoTheWorksSlotsAndNextOpensTheStudio() {
        val album = openAlbum()
        waitFor { album.albumViewModel.imageMediaListView.value.size == 2 }
        (album.binding as MainTabBinding).pager.currentItem = 1
        waitFor { album.childFragmentManager.fragments.any { it is ImagePage && it.isResumed } }
        val images = album.childFragmentManager.fragments.filterIsInstance<ImagePage>().single()
        val list = (images.binding as DataMaskRecyclerLayoutBinding).innerList
        // The list is newest first, so child 1 is /b.png with date 100; picked first, it is
        // expected in the first slot.
        list.getChildAt(1).performClick()
        // Waits until the first pick is in the work before making the second, so the slots fill in
        // click order.
        waitFor { runBlocking { !work.isSelectEmpty() } }
        list.getChildAt(0).performClick()
        // The two-slot template is full after both picks.
        waitFor { runBlocking { work.isFull() } }
        // Each pick fills the next empty slot with a copy in the work's folder (the older image first)
        assertEquals(listOf(100L, 300L), runBlocking { work.fetchTimelineInfo() }.videoClips.map { it.mediaInfo!!.mediaDate })
        val slots = album.slots
        waitFor { slots.hasSelectableMedia }
        (slots.binding as ClipListLayoutBinding).container.performClick()
        waitFor { nav.currentDestination?.id == R.id.video_studio_screen }
        // The studio's edit type arrives as a serializable navigation argument.
        assertEquals(StudioEditType.SLOMO, nav.currentBackStackEntry!!.arguments!!.getSerializable("studioEditType"))
    }

    @Test
    fun slotBarOpensTheCameraAndAFilledSlotInTheStudio() {
        // One image is picked before the album opens, so the first slot is filled and the second
        // is empty.
        val album = openAlbum { pick(1) }
        val slots = album.slots
        waitFor { slots.hasSelectableMedia }
        val bar = slots.binding as ClipListLayoutBinding
        bar.cameraButton.performClick()
        waitFor { nav.currentDestination?.id == R.id.video_record_screen }
        assertEquals(R.id.video_record_screen, nav.currentDestination?.id)
        // Back to the album to try the slots.
        nav.popBackStack()
        waitFor { nav.currentDestination?.id == R.id.album_screen }
        // An empty slot does nothing; a filled one opens in the studio alone (free edit)
        bar.clipList.getChildAt(1).performClick()
        // A condition that never holds makes waitFor idle for its full time, giving the empty
        // slot's click a chance to navigate.
        waitFor { false }
        assertEquals(R.id.album_screen, nav.currentDestination?.id)
        bar.clipList.getChildAt(0).performClick()
        waitFor { nav.currentDestination?.id == R.id.video_studio_screen }
        assertEquals(StudioEditType.FREE_EDIT, nav.currentBackStackEntry!!.arguments!!.getSerializable("studioEditType"))
    }

    /**
     * The draft's config file, set in openDraftAndEmptyItsSecondSlot and read by both draft tests.
     */
    private lateinit var config: File

    /** A saved draft of two picked images, opened again as My Space opens it, its second slot emptied in the album. */
    private fun openDraftAndEmptyItsSecondSlot(): Pair<AlbumScreen, String> {
        val album = openAlbum {
            // Two picks fill both slots, and the wait stops once the work is listed.
            pick(1); pick(2)
            waitFor { runBlocking { work.loadWorks() }.isNotEmpty() }
            val draft = runBlocking { work.loadWorks() }.single()
            config = File(PathUtils.getWorkConfigPath(draft.workId))
            // The file's text is read after the album opens, so it must exist first.
            waitFor { config.exists() }
            // The draft is opened through init on the app scope, for the same reason pick runs
            // there.
            val opened = screens.app.appScope.async { work.init(draft) }
            waitFor { opened.isCompleted }
        }
        // The text from before the edit, which both tests compare against.
        val saved = config.readText()
        val bar = album.slots.binding as ClipListLayoutBinding
        waitFor { bar.clipList.childCount == 2 }
        (bar.clipList.findViewHolderForAdapterPosition(1) as EditMediaSelectViewHolder).binding.ifDelete.performClick()
        // Waits until the deletion has reached the config file on disk.
        waitFor { config.readText() != saved }
        // Back shows the exit panel
        album.requireActivity().onBackPressedDispatcher.onBackPressed()
        waitFor { (album.binding as MainTabBinding).exitLayout.visibility == View.VISIBLE }
        return album to saved
    }

    @Test
    fun leavingADraftAndDiscardingBringsItsBackupBack() {
        val (album, saved) = openDraftAndEmptyItsSecondSlot()
        (album.binding as MainTabBinding).topContainer.performClick()
        waitFor { nav.currentDestination?.id == R.id.home_screen }
        assertEquals(R.id.home_screen, nav.currentDestination?.id)
        // The config holds the text from before the deletion again.
        assertEquals(saved, config.readText())
    }

    @Test
    fun leavingADraftAndSavingListsItInMySpace() {
        val (album, saved) = openDraftAndEmptyItsSecondSlot()
        val home = album.homeViewModel
        (album.binding as MainTabBinding).bottomContainer.performClick()
        waitFor { nav.currentDestination?.id == R.id.home_screen }
        assertEquals(HomePage.MY_SPACE, home.selectedPage.value)
        assertTrue(config.readText() != saved)
        // The config's folder name is the work id, and this work is the only one listed.
        assertEquals(listOf(config.parentFile!!.name), runBlocking { work.loadWorks() }.map { it.workId })
        // After saving, no work is left open for editing.
        assertNull(runBlocking { work.fetchEditWork() })
    }
}
