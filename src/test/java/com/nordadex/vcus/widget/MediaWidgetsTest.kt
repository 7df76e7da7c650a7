/*
 * Plays a one-second silent WAV through the app's media widgets under Robolectric and checks their
 * visible state. VideoContainer hides its cover while playing, SysExoPlayer runs the source's FFT
 * processor, and XPlayView's clicks pause and resume XMusicPlayer. Each test polls with idleUntil
 * until the awaited state arrives, then asserts.
 */
package com.nordadex.vcus.widget

import android.os.Looper
import android.view.View
import com.google.gson.Gson
import com.nordadex.vcus.model.datasource.database.entity.SlomoEntity
import com.nordadex.vcus.model.datasource.database.entity.SlomoTagEntity
import com.nordadex.vcus.screen.home.slomo.SlomoItemUiState
import com.nordadex.uikit.UIKitContext
import com.nordadex.vcus.VcusApp
import com.nordadex.videokit.XPlayerTools
import com.nordadex.vcus.util.PathUtils
import com.nordadex.vcus.widget.media.music.FFTAudioProcessor
import com.nordadex.vcus.widget.media.music.XMusicPlayer
import com.nordadex.vcus.widget.media.music.XPlayView
import com.nordadex.vcus.widget.media.video.VideoContainer
import com.nordadex.videokit.VideoSource
import com.nordadex.videokit.decoder.SysExoPlayer
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MediaWidgetsTest {

    private lateinit var app: VcusApp


    // One second of 8 kHz mono 16-bit silence as a WAV file.
    private fun writeWav(file: File) {
        // Data size in bytes: 8000 samples a second × 1 channel × 2 bytes a sample × 1 second =
        // 16000.
        val data = 16000
        file.parentFile!!.mkdirs()
        // The buffer holds the 44 header bytes, then the samples. ByteBuffer.allocate zero-fills,
        // so the samples are silence, and RIFF fields are little-endian.
        file.writeBytes(ByteBuffer.allocate(44 + data).order(ByteOrder.LITTLE_ENDIAN).apply {
            // The RIFF size counts everything after the file's first 8 bytes: 44 + 16000 − 8 = 36
            // + 16000.
            put("RIFF".toByteArray()); putInt(36 + data); put("WAVEfmt ".toByteArray())
            // The fmt chunk is 16 bytes long, with format 1 (PCM), 1 channel, 8000 Hz, byte rate
            // 8000 × 2 = 16000, block align 2 and 16 bits a sample.
            putInt(16); putShort(1); putShort(1); putInt(8000); putInt(16000); putShort(2); putShort(16)
            put("data".toByteArray()); putInt(data)
        }.array())
    }

    private fun idleUntil(done: () -> Boolean) {
        // Gives up after 10 seconds of wall time without failing; the caller's assertion then
        // reports the miss.
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            // Advancing the main looper's clock by 20 ms runs callbacks posted to it, and the
            // sleep gives the player's background threads real time to progress.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20))
            Thread.sleep(10)
        }
    }

    @Before
    fun setUp() {
        // What PixComponentsInitializer and IconFontInitializer set up at the start.
        app = RuntimeEnvironment.getApplication() as VcusApp
        UIKitContext.init(app)
        XPlayerTools.config = XPlayerTools.PlayerConfig(app, app.appScope, app.cacheDir.path)
        IconFontView.setIconFontFamily(com.miraclevision.vcus.R.font.iconfont)
    }

    @Test
    fun videoContainerPlaysItsSourceAndHidesTheCover() {
        val file = File(app.cacheDir, "clip.wav").also { writeWav(it) }
        val container = VideoContainer(app)
        container.play(VideoSource.FileSource(file.path))
        assertTrue(container.isAttachVideo())
        idleUntil { container.renderContainer.renderView!!.player.isPlaying() }
        assertTrue(container.renderContainer.renderView!!.player.isPlaying())
        assertEquals(View.GONE, container.videoCover.visibility)

        container.detach()
        assertFalse(container.isAttachVideo())
        assertEquals(View.VISIBLE, container.videoCover.visibility)
    }

    @Test
    fun aPlayerGivenItsSurfaceBeforeItsSourceRunsTheSourcesAudioProcessor() {
        val fft = FFTAudioProcessor()
        // Counts onFFTReady calls; one spectrum is enough to show the processor ran.
        var spectra = 0
        fft.setListener(object : FFTAudioProcessor.FFTListener {
            override fun onFFTReady(sampleRateHz: Int, channelCount: Int, fft: FloatArray) { spectra++ }
        })
        // As XPlayerTools plays a source: the surface first, then the source
        val player = SysExoPlayer()
        player.setSurface(null)
        player.setSource(VideoSource.FileSource(File(app.cacheDir, "clip.wav").also { writeWav(it) }.path).apply { audioProcessor = fft })
        idleUntil { spectra > 0 }
        player.release()
        assertTrue(spectra > 0)
    }

    @Test
    fun playViewPausesAndResumesTheAttachedTrack() {
        val gson = Gson()
        val entity = gson.fromJson("""{"m_id":"m1","music_url":"https://host/music/track.wav"}""", SlomoEntity::class.java)
        // The silent WAV is written at the music path PathUtils derives from this entity, and its
        // folders are created on the way.
        writeWav(File(PathUtils.getSlomoMusicPath(entity)))
        val state = SlomoItemUiState(gson.fromJson("""{"m_id":"t1"}""", SlomoTagEntity::class.java), entity, null)
        val view = XPlayView(app)
        view.setOnClickListener(null)

        // XMusicPlayer is called statically, so one shared player holds the track, and the view's
        // controller is then attached to the same state.
        XMusicPlayer.attach(state)
        view.controller.attach(state, false)
        idleUntil { XMusicPlayer.isPlaying() }
        assertTrue(XMusicPlayer.isPlaying())

        view.performClick()
        idleUntil { !XMusicPlayer.isPlaying() }
        assertFalse(XMusicPlayer.isPlaying())

        view.performClick()
        idleUntil { XMusicPlayer.isPlaying() }
        assertTrue(XMusicPlayer.isPlaying())
        // Clears the shared player so the track does not carry into later tests.
        XMusicPlayer.detachAll()
    }
}
