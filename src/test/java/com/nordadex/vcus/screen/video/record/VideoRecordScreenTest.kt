package com.nordadex.vcus.screen.video.record

import android.Manifest
import android.graphics.ImageFormat
import android.graphics.Rect
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.media.MediaCodecInfo
import android.media.MediaFormat
import android.util.Range
import android.util.Size
import android.view.SurfaceView
import android.view.View
import androidx.camera.core.impl.QuirkSettings
import androidx.camera.core.impl.QuirkSettingsHolder
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.camera.video.internal.compat.quirk.EncoderNotUsePersistentInputSurfaceQuirk
import com.google.gson.Gson
import com.miraclevision.vcus.R
import com.nordadex.uikit.dialog.XDialog
import com.nordadex.vcus.model.datasource.api.MaterialServer
import com.nordadex.vcus.model.datasource.database.entity.TemplateEntity
import com.nordadex.vcus.model.repository.video.edit.WorkRepository
import com.nordadex.vcus.model.repository.video.record.VideoRecordRepository
import com.nordadex.vcus.screen.ScreenHost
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
import org.robolectric.shadows.MediaCodecInfoBuilder
import org.robolectric.shadows.ShadowCameraCharacteristics
import org.robolectric.shadows.ShadowMediaCodecList
import org.robolectric.shadows.ShadowStatFs
import org.robolectric.shadows.StreamConfigurationMapBuilder

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowEncoderProfiles::class, ShadowCameraStream.ShadowWindowSurfaceView::class, ShadowCameraStream.ShadowStreamingSession::class, ShadowCameraStream.ShadowSurfaceEncoder::class,
    ShadowCameraStream.ShadowRecordingMuxer::class, ShadowCameraStream.ShadowFlyMediaReader::class], qualifiers = "w360dp-h640dp")
class VideoRecordScreenTest {

    @After
    fun stop() {
        ShadowCameraStream.ShadowStreamingSession.reset()
        ScreenHost.close()
    }

    // The camera's and the encoder's threads run in real time: a few of the host's turns
    private fun ScreenHost.waitFor(done: () -> Boolean) = repeat(4) { if (!done()) idle(done) }

    /** The device: a back camera with its streams, and an AVC encoder for the recorder. */
    private fun addCameraAndEncoder() {
        val app = RuntimeEnvironment.getApplication()
        val characteristics = ShadowCameraCharacteristics.newCameraCharacteristics()
        val sizes = StreamConfigurationMapBuilder.newBuilder()
        // The HAL formats: private, YUV 420 and the JPEG blob
        listOf(ImageFormat.PRIVATE, ImageFormat.YUV_420_888, 0x21).forEach { format ->
            listOf(Size(1280, 720), Size(640, 480), Size(320, 240)).forEach { sizes.addOutputSize(format, it) }
        }
        shadowOf(characteristics).apply {
            set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_BACK)
            set(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL, CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_LIMITED)
            set(CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES, intArrayOf(CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES_BACKWARD_COMPATIBLE))
            set(CameraCharacteristics.SENSOR_INFO_TIMESTAMP_SOURCE, CameraCharacteristics.SENSOR_INFO_TIMESTAMP_SOURCE_UNKNOWN)
            set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP, sizes.build())
            set(CameraCharacteristics.SENSOR_ORIENTATION, 90)
            set(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE, Rect(0, 0, 1280, 720))
            set(CameraCharacteristics.CONTROL_AE_AVAILABLE_TARGET_FPS_RANGES, arrayOf(Range(15, 30), Range(30, 30)))
        }
        shadowOf(app.getSystemService(CameraManager::class.java)).addCamera("0", characteristics)
        val avc = MediaFormat().apply { setString(MediaFormat.KEY_MIME, MediaFormat.MIMETYPE_VIDEO_AVC) }
        ShadowMediaCodecList.addCodec(
            MediaCodecInfoBuilder.newBuilder().setName("avc.encoder").setIsEncoder(true).setCapabilities(
                MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder().setMediaFormat(avc).setIsEncoder(true)
                    .setProfileLevels(arrayOf(MediaCodecInfo.CodecProfileLevel().apply {
                        profile = MediaCodecInfo.CodecProfileLevel.AVCProfileHigh; level = MediaCodecInfo.CodecProfileLevel.AVCLevel41
                    }))
                    .setColorFormats(intArrayOf(MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface)).build()
            ).build()
        )
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        ShadowStatFs.registerStats(app.cacheDir, 100_000, 100_000, 100_000)
    }

    @Test
    fun recordScreenRecordsTheWorksFirstEmptySlotIntoAClipAndHandsTheClipsToTheStudio() {
        val app = RuntimeEnvironment.getApplication()
        addCameraAndEncoder()
        val screens = ScreenHost(R.id.home_screen)
        screens.all(screens.host).filterIsInstance<XDialog>().forEach { it.dismiss() }
        // A template work of two slots (2 s and 3 s), as its preview starts it
        val template = Gson().fromJson("""{"m_id": "vcus_formula_2", "formula_file": "${MaterialServer.baseUrl}/files/vcus_formula_2.json"}""", TemplateEntity::class.java)
        val work = screens.koin.get<WorkRepository>()
        assertTrue(runBlocking { work.init(template) })
        // CameraX as the start configured it; its encoder takes a plain input surface (Robolectric has no persistent one)
        val provider = ProcessCameraProvider.getInstance(app)
        screens.waitFor { provider.isDone }
        QuirkSettingsHolder.instance().set(QuirkSettings.withQuirksForceEnabled(setOf(EncoderNotUsePersistentInputSurfaceQuirk::class.java)))
        screens.nav.navigate(R.id.to_video_record_screen)
        screens.waitFor { screens.all(screens.host).any { it is VideoRecordScreen && it.previewView.childCount > 0 } }
        val screen = screens.find<VideoRecordScreen>()
        // Bound to the camera, the preview shows its stream in a surface view (the mask lifts); the slots are the work's
        assertTrue(screen.previewView.getChildAt(0) is SurfaceView)
        screens.waitFor { screen.recordBinding.previewMask.visibility == View.INVISIBLE }
        assertEquals(View.INVISIBLE, screen.recordBinding.previewMask.visibility)
        assertEquals(listOf(2000L, 3000L), screen.recordViewModel.clips.value.map { it.duration })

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

        // The record button starts a recording of the first empty slot: the button records, the controls hide
        button.performClick()
        screens.waitFor { button.currentState == VideoRecordButton.State.RECORDING }
        assertEquals(VideoRecordButton.State.RECORDING, button.currentState)
        assertEquals(View.INVISIBLE, screen.recordBinding.slomoSwitch.visibility)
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
}
