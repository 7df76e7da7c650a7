// Stands in for the record screen's device: a back camera with its streams (ShadowCameraManager), an
// AVC encoder (ShadowMediaCodecList), free storage (ShadowStatFs), and CameraX's encoder taking a plain
// input surface (CameraX's quirk settings; Robolectric makes no persistent surface).
package com.nordadex.vcus.screen.video.record

import android.graphics.ImageFormat
import android.graphics.Rect
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.media.MediaCodecInfo
import android.media.MediaFormat
import android.util.Range
import android.util.Size
import androidx.camera.core.impl.QuirkSettings
import androidx.camera.core.impl.QuirkSettingsHolder
import androidx.camera.core.impl.utils.executor.CameraXExecutors
import androidx.camera.video.internal.compat.quirk.EncoderNotUsePersistentInputSurfaceQuirk
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.MediaCodecInfoBuilder
import org.robolectric.shadows.ShadowCameraCharacteristics
import org.robolectric.shadows.ShadowMediaCodecList
import org.robolectric.shadows.ShadowStatFs
import org.robolectric.shadows.StreamConfigurationMapBuilder

object RecordDevice {
    private val plainInputSurface = QuirkSettings.withQuirksForceEnabled(setOf(EncoderNotUsePersistentInputSurfaceQuirk::class.java))

    init {
        // CameraX sets its quirk settings each time it starts: the encoder's quirk goes back on
        val quirks = QuirkSettingsHolder.instance()
        quirks.observe(CameraXExecutors.directExecutor()) { if (it !== plainInputSurface) quirks.set(plainInputSurface) }
    }

    /** The device: a back camera with its streams, and an AVC encoder for the recorder (once a test). */
    fun add() {
        val app = RuntimeEnvironment.getApplication()
        val cameras = app.getSystemService(CameraManager::class.java)!!
        if (cameras.cameraIdList.isNotEmpty()) return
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
        shadowOf(cameras).addCamera("0", characteristics)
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
        ShadowStatFs.registerStats(app.cacheDir, 100_000, 100_000, 100_000)
    }
}
