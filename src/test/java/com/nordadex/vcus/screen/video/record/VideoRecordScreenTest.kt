package com.nordadex.vcus.screen.video.record

import android.Manifest
import android.view.SurfaceView
import android.view.View
import androidx.camera.view.PreviewView
import app.databinding.ClipListLayoutBinding
import app.databinding.NestedScrollBaseBinding
import com.google.gson.Gson
import com.miraclevision.vcus.R
import com.nordadex.uikit.dialog.XDialog
import com.nordadex.vcus.model.datasource.api.MaterialServer
import com.nordadex.vcus.model.datasource.database.entity.TemplateEntity
import com.nordadex.vcus.model.repository.curve.CurveEntity
import com.nordadex.vcus.model.repository.video.edit.WorkRepository
import com.nordadex.vcus.model.repository.video.record.VideoRecordRepository
import com.nordadex.vcus.screen.ScreenHost
import com.nordadex.vcus.screen.album.page.EditMediaSelectPage
import com.nordadex.vcus.screen.home.slomo.page.RecommendSlomoPage
import com.nordadex.vcus.screen.video.record.widget.VideoRecordButton
import com.nordadex.vcus.screen.video.edit.VideoStudioScreen
import com.nordadex.vcus.screen.video.edit.VideoStudioViewModel
import java.io.File
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowMediaPlayer

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp")
class VideoRecordScreenTest {

    @After
    fun stop() {
        ShadowCameraStream.ShadowStreamingSession.reset()
        ScreenHost.close()
    }

    // The camera's and the encoder's threads run in real time: a few of the host's turns
    private fun ScreenHost.waitFor(done: () -> Boolean) = repeat(4) { if (!done()) idle(done) }

    @Test
    fun recordScreenRecordsTheWorksFirstEmptySlotIntoAClipAndHandsTheClipsToTheStudio() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val screens = ScreenHost(R.id.home_screen)
        screens.all(screens.host).filterIsInstance<XDialog>().forEach { it.dismiss() }
        // A template work of two slots (2 s and 3 s), as its preview starts it
        val template = Gson().fromJson("""{"m_id": "vcus_formula_2", "formula_file": "${MaterialServer.baseUrl}/files/vcus_formula_2.json"}""", TemplateEntity::class.java)
        val work = screens.koin.get<WorkRepository>()
        assertTrue(runBlocking { work.init(template) })
        screens.nav.navigate(R.id.to_video_record_screen)
        screens.waitFor { screens.all(screens.host).any { it is VideoRecordScreen && it.previewView.childCount > 0 } }
        val screen = screens.find<VideoRecordScreen>()
        // Bound to the camera, the preview shows its stream in a surface view (the mask lifts); the slots are the work's
        assertTrue(screen.previewView.getChildAt(0) is SurfaceView)
        screens.waitFor { screen.recordBinding.previewMask.visibility == View.INVISIBLE }
        assertEquals(View.INVISIBLE, screen.recordBinding.previewMask.visibility)
        assertEquals(listOf(2000L, 3000L), screen.recordViewModel.clips.value.map { it.duration })
        // Each control's word shows as its control does: no clip yet, no delete button
        fun shown(id: Int) = screens.activity.findViewById<View>(id)!!.isShown
        assertFalse(shown(R.id.record_delete_label))

        // Back during a recording cancels it: the button ends, the slot stays empty, its file goes, the screen stays
        val button = screen.recordBinding.recordButton
        button.performClick()
        screens.waitFor { button.currentState == VideoRecordButton.State.RECORDING }
        screens.activity.onBackPressedDispatcher.onBackPressed()
        screens.waitFor { button.currentState == VideoRecordButton.State.IDLE }
        assertEquals(VideoRecordButton.State.IDLE, button.currentState)
        assertEquals(listOf(VideoRecordClip.State.EMPTY, VideoRecordClip.State.EMPTY), screen.recordViewModel.clips.value.map { it.state })
        assertEquals(0, File(app.cacheDir, "recorded_clips").list()!!.size)
        assertEquals(R.id.video_record_screen, screens.nav.currentDestination?.id)
        // With no clip yet, neither Next nor the delete button comes back
        assertEquals(View.GONE, screen.recordBinding.fcNext.visibility)
        assertFalse(shown(R.id.record_delete_label))

        // The record button starts a recording of the first empty slot: the button records, the controls hide
        button.performClick()
        screens.waitFor { button.currentState == VideoRecordButton.State.RECORDING }
        assertEquals(VideoRecordButton.State.RECORDING, button.currentState)
        assertEquals(View.INVISIBLE, screen.recordBinding.slomoSwitch.visibility)
        assertFalse(shown(R.id.record_slomo_label))
        assertEquals(2000L, button.recordDuration)

        // Once the slot's 2 s are recorded the recording ends by itself: the clip fills the slot, the controls return
        screens.waitFor { screen.recordViewModel.clips.value[0].state == VideoRecordClip.State.FILLED }
        assertEquals(listOf(VideoRecordClip.State.FILLED, VideoRecordClip.State.EMPTY), screen.recordViewModel.clips.value.map { it.state })
        var clip = runBlocking { work.fetchTimelineInfo() }.videoClips[0].mediaInfo!!
        assertTrue(clip.duration >= 2000L)
        assertEquals(File(clip.path).length(), clip.size)
        assertTrue(clip.size > 0)
        screens.waitFor { button.currentState == VideoRecordButton.State.IDLE }
        assertEquals(View.VISIBLE, screen.recordBinding.slomoSwitch.visibility)
        assertTrue(shown(R.id.record_slomo_label) && shown(R.id.record_delete_label))

        // The delete button marks the last clip, a second tap deletes it: its slot is empty again
        screen.recordBinding.flashView.performClick()
        assertEquals(VideoRecordClip.State.DELETABLE, screen.recordViewModel.clips.value[0].state)
        screen.recordBinding.flashView.performClick()
        screens.waitFor { screen.recordViewModel.clips.value[0].state == VideoRecordClip.State.EMPTY }
        assertEquals(listOf(VideoRecordClip.State.EMPTY, VideoRecordClip.State.EMPTY), screen.recordViewModel.clips.value.map { it.state })

        // Slow motion (off for a template's work) goes on from its switch; the camera is bound again and streams
        val streamStates = mutableListOf<PreviewView.StreamState>()
        screen.previewView.previewStreamState.observeForever { streamStates += it }
        assertFalse(screen.recordBinding.slomoSwitch.checked)
        screen.recordBinding.slomoSwitch.performClick()
        screens.waitFor { screen.recordBinding.slomoSwitch.checked }
        assertTrue(screen.recordBinding.slomoSwitch.checked)
        assertEquals(true, runBlocking { screens.koin.get<VideoRecordRepository>().isSlomoEnabled.first() })
        screens.waitFor { streamStates.takeLast(2) == listOf(PreviewView.StreamState.IDLE, PreviewView.StreamState.STREAMING) }

        // A new recording fills the slot again, as a slow motion clip
        button.performClick()
        screens.waitFor { screen.recordViewModel.clips.value[0].state == VideoRecordClip.State.FILLED }
        val recorded = runBlocking { work.fetchTimelineInfo() }.videoClips[0]
        assertTrue(recorded.slomoFlag)
        clip = recorded.mediaInfo!!

        // Next hands the work's clips to the studio
        assertEquals(View.VISIBLE, screen.recordBinding.fcNext.visibility)
        screen.recordBinding.fcNext.performClick()
        screens.waitFor { screens.all(screens.host).any { it is VideoStudioScreen } }
        val studio = screens.find<VideoStudioScreen>().getViewModel<VideoStudioViewModel>()
        screens.waitFor { studio.isTimelineReady }
        assertEquals(clip.path, studio.editState.videoClips[0].mediaInfo?.path)
    }

    @Test
    fun shootingWithATrackRecordsItsSlotWhileTheTrackPlaysAndHandsTheClipToTheStudio() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        val screens = ScreenHost(R.id.home_screen)
        // The recommend page's first track: "Shoot with this track" opens the album, its slot bar the camera
        val list = (screens.find<RecommendSlomoPage>().getBinding() as NestedScrollBaseBinding).innerList
        screens.waitFor { list.findViewHolderForAdapterPosition(0) != null }
        screens.tapItem(list, 0, R.id.tvShoot) { screens.nav.currentDestination?.id == R.id.album_screen }
        screens.waitFor { screens.all(screens.host).any { it is EditMediaSelectPage && it.isResumed } }
        val slots = screens.find<EditMediaSelectPage>()
        var player: ShadowMediaPlayer? = null
        ShadowMediaPlayer.setCreateListener { _, shadow -> player = shadow }
        screens.tap((slots.binding as ClipListLayoutBinding).cameraButton) { screens.nav.currentDestination?.id == R.id.video_record_screen }
        screens.waitFor { screens.all(screens.host).any { it is VideoRecordScreen && it.recordBinding.previewMask.visibility == View.INVISIBLE } }
        val screen = screens.find<VideoRecordScreen>()
        val button = screen.recordBinding.recordButton
        // The track (10786: 1 s, one slot) plays from its slot's start while the record button records the slot
        screens.tap(button) { button.currentState == VideoRecordButton.State.RECORDING }
        val slot = screen.recordViewModel.clips.value.single()
        assertEquals(ShadowMediaPlayer.State.STARTED, player!!.state)
        assertTrue(player!!.currentPositionRaw - slot.musicStartTime in 0 until slot.duration)
        // The recording ends with the slot: a clip file fills it and the track pauses
        screens.waitFor { screen.recordViewModel.clips.value[0].state == VideoRecordClip.State.FILLED }
        assertEquals(ShadowMediaPlayer.State.PAUSED, player!!.state)
        val clip = runBlocking { screens.koin.get<WorkRepository>().fetchTimelineInfo() }.videoClips.single().mediaInfo!!.path
        assertTrue(File(clip).length() > 0)
        // With every slot filled the record button hands the clip to the studio, in the track's work
        screens.tap(button) { screens.all(screens.host).any { it is VideoStudioScreen } }
        val studio = screens.find<VideoStudioScreen>().getViewModel<VideoStudioViewModel>()
        screens.waitFor { studio.isTimelineReady }
        assertEquals("10786", studio.editState.slomo?.mId)
        assertEquals(listOf(clip), studio.editState.videoClips.map { it.mediaInfo?.path })
        // with the curve of the track's effect package (10786_effect.zip: "jump_cut")
        assertEquals(CurveEntity.JumpCut, studio.editState.videoClips[0].curve)
    }
}
