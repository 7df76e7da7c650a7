/*
 * Wraps a lazily built ExoPlayer behind the Player interface and turns its callbacks into integer
 * event codes for registered VideoEventListener objects. setSource records the source, picks a
 * media source factory by source type, attaches the ExoPlayer listener, then prepares and starts
 * playback. stop clears the source and, for a UriSource, releases its session through
 * XPlayerTools. The audio renderers begin with a custom one whose sink runs sourceAudioProcessor,
 * which reads currentSource, so that field is state shared with the audio path. seekTo, pause and
 * setRepeat do nothing when ExoPlayer reports their command unavailable.
 */
package com.nordadex.videokit.decoder

import android.content.Context
import android.graphics.Point
import android.os.Handler
import android.view.Surface
import com.google.android.exoplayer2.audio.AudioProcessor
import com.google.android.exoplayer2.audio.AudioSink
import com.google.android.exoplayer2.audio.DefaultAudioSink
import com.google.android.exoplayer2.audio.AudioCapabilities
import com.google.android.exoplayer2.audio.AudioRendererEventListener
import com.google.android.exoplayer2.audio.MediaCodecAudioRenderer
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Renderer
import com.google.android.exoplayer2.mediacodec.MediaCodecAdapter
import com.google.android.exoplayer2.mediacodec.MediaCodecSelector
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory
import com.google.android.exoplayer2.upstream.DefaultDataSource
import com.google.android.exoplayer2.upstream.cache.CacheDataSource
import com.google.android.exoplayer2.upstream.cache.CacheKeyFactory
import com.google.android.exoplayer2.Player as ExoPlayerApi
import com.nordadex.videokit.VideoSource
import com.nordadex.videokit.XPlayerTools
import java.nio.ByteBuffer
import java.util.ArrayList
import java.util.Objects

class SysExoPlayer : Player {

    companion object {
        /**
         * This loops over a copy of the listeners, so a listener may add or remove a listener
         * during dispatch.
         */
        fun dispatchPlayerEvent(player: SysExoPlayer, playerEvent: Int) {
            for (listener in player.listeners.toList()) {
                listener.onPlayerEventChange(playerEvent)
            }
        }
    }

    /**
     * Built on first access, whichever call comes first. Its audio renderers come from
     * JetExoRender, whose sink runs sourceAudioProcessor.
     */
    private val exoPlayer: ExoPlayer by lazy {
        val context = XPlayerTools.context
        ExoPlayer.Builder(context, JetExoRender(XPlayerTools.context), DefaultMediaSourceFactory(context)).build()
    }

    /**
     * Set by setSource before prepare and cleared by stop, so the next sink configure sees the new
     * source or none.
     */
    private var currentSource: VideoSource? = null

    /**
     * Runs the audio processor of the source current when the sink configures its format (each
     * new source does so), and passes the audio through unchanged for a source without one.
     */
    private val sourceAudioProcessor = object : AudioProcessor {
        // Fixed at the last configure, and every other call forwards to it, so changing
        // currentSource has no effect until the sink configures again.
        private var processor: AudioProcessor? = null

        override fun configure(inputAudioFormat: AudioProcessor.AudioFormat): AudioProcessor.AudioFormat {
            processor = currentSource?.audioProcessor
            // A null processor gives NOT_SET, and isActive is then false, so the sink leaves this
            // stage out.
            return processor?.configure(inputAudioFormat) ?: AudioProcessor.AudioFormat.NOT_SET
        }

        override fun isActive() = processor?.isActive == true
        override fun queueInput(inputBuffer: ByteBuffer) { processor?.queueInput(inputBuffer) }
        override fun queueEndOfStream() { processor?.queueEndOfStream() }
        override fun getOutput(): ByteBuffer = processor?.output ?: AudioProcessor.EMPTY_BUFFER
        // With no processor it reports ended at once, so end of stream is not held up here.
        override fun isEnded() = processor?.isEnded ?: true
        override fun flush() { processor?.flush() }
        override fun reset() { processor?.reset() }
    }

    private val videoSize = Point()

    private val playerListener = object : ExoPlayerApi.Listener {

        override fun onPlaybackStateChanged(playbackState: Int) {
            // Any state not listed below dispatches nothing.
            when (playbackState) {
                // buffering
                2 -> {
                    dispatchPlayerEvent(this@SysExoPlayer, 10)
                }
                // ready
                3 -> {
                    dispatchPlayerEvent(this@SysExoPlayer, 11)
                }
                // ended
                4 -> {
                    dispatchPlayerEvent(this@SysExoPlayer, 12)
                }
            }
        }

        // Translates the ExoPlayer event flags into the player event codes of the listeners
        override fun onEvents(player: ExoPlayerApi, events: ExoPlayerApi.Events) {
            // Each flag is tested on its own, so one callback can dispatch several codes in the
            // order written here. Flags not listed produce nothing, and this runs alongside
            // onPlaybackStateChanged.
            if (events.contains(11)) {
                dispatchPlayerEvent(this@SysExoPlayer, 7)
            }
            if (events.contains(7)) {
                dispatchPlayerEvent(this@SysExoPlayer, 0)
            }
            if (events.contains(8)) {
                dispatchPlayerEvent(this@SysExoPlayer, 3)
            }
            if (events.containsAny(30, 22)) {
                dispatchPlayerEvent(this@SysExoPlayer, 4)
            }
            if (events.containsAny(10)) {
                dispatchPlayerEvent(this@SysExoPlayer, -1)
            }
            if (events.containsAny(25)) {
                dispatchPlayerEvent(this@SysExoPlayer, 1)
            }
            if (events.containsAny(21)) {
                dispatchPlayerEvent(this@SysExoPlayer, 2)
            }
            if (events.containsAny(3)) {
                dispatchPlayerEvent(this@SysExoPlayer, 5)
            }
            if (events.containsAny(26)) {
                dispatchPlayerEvent(this@SysExoPlayer, 6)
            }
        }

        override fun onPositionDiscontinuity(oldPosition: ExoPlayerApi.PositionInfo, newPosition: ExoPlayerApi.PositionInfo, reason: Int) {
            // Only reasons 1 and 0 map to codes, 8 and 9; any other reason is dropped.
            if (reason == 1) {
                dispatchPlayerEvent(this@SysExoPlayer, 8)
            }
            if (reason == 0) {
                dispatchPlayerEvent(this@SysExoPlayer, 9)
            }
        }
    }

    /**
     * Returns the single shared Point, overwritten on each call, so a caller that keeps the
     * reference sees later sizes.
     */
    override fun getVideoSize(): Point {
        exoPlayer.videoSize.let {
            videoSize.x = it.width
            videoSize.y = it.height
        }
        return videoSize
    }

    override fun setSurface(surface: Surface?) {
        exoPlayer.setVideoSurface(surface)
    }

    override fun setVolume(volume: Float) {
        exoPlayer.volume = volume
    }

    override fun getCurrentPosition(): Long {
        return exoPlayer.currentPosition
    }

    override fun setRepeat(isRepeat: Boolean) {
        // True maps to repeat mode 2 and false to 0. When command 15 is unavailable, the request
        // is dropped without notice.
        if (exoPlayer.isCommandAvailable(15)) {
            exoPlayer.repeatMode = if (isRepeat) 2 else 0
        }
    }

    override fun seekTo(positionMs: Long) {
        if (exoPlayer.isCommandAvailable(ExoPlayerApi.COMMAND_SEEK_IN_CURRENT_MEDIA_ITEM)) {
            exoPlayer.seekTo(positionMs)
        }
    }

    /**
     * Reports whatever ExoPlayer returns, which is C.TIME_UNSET while the duration is still
     * unknown.
     */
    override fun getDuration(): Long {
        return exoPlayer.duration
    }

    override fun start() {
        exoPlayer.playWhenReady = true
        exoPlayer.play()
    }

    override fun pause() {
        if (exoPlayer.isCommandAvailable(1)) {
            exoPlayer.pause()
        }
    }

    override fun isPlaying(): Boolean{
        return exoPlayer.isPlaying
    }

    override fun setSource(playSource: VideoSource) {
        // The sink reads this source's audio processor when it configures for the new media.
        currentSource = playSource
        // Asset and file sources read through DefaultDataSource. A UriSource reads through a cache
        // obtained for that source, placed in front of XPlayerTools.upstreamDataSourceFactory. Any
        // other source type uses the prebuilt XPlayerTools.httpDataSourceFactory.
        val dataSourceFactory: DefaultMediaSourceFactory = when (playSource) {
            is VideoSource.AssetSource -> {
                DefaultMediaSourceFactory(DefaultDataSource.Factory(XPlayerTools.context))
            }
            is VideoSource.FileSource -> {
                DefaultMediaSourceFactory(DefaultDataSource.Factory(XPlayerTools.context))
            }
            is VideoSource.UriSource -> {
                val singleFileCache = XPlayerTools.getSimpleCache(playSource)
                DefaultMediaSourceFactory(CacheDataSource.Factory().apply {
                    setUpstreamDataSourceFactory(XPlayerTools.upstreamDataSourceFactory)
                    setCache(singleFileCache)
                    setCacheKeyFactory(CacheKeyFactory.DEFAULT)
                })
            }
            else -> {
                XPlayerTools.httpDataSourceFactory
            }
        }
        // Replaces any earlier media. prepare and play follow, so playback starts without a
        // separate start call.
        exoPlayer.setMediaSource(dataSourceFactory.createMediaSource(MediaItem.fromUri(playSource.uri)))
        exoPlayer.addListener(playerListener)
        exoPlayer.prepare()
        exoPlayer.play()
    }

    override fun release() {
        // The listener is removed before release, so release sends no further events to this
        // class's listeners.
        exoPlayer.removeListener(playerListener)
        exoPlayer.release()
    }

    override fun stop() {
        exoPlayer.stop()
        (currentSource as? VideoSource.UriSource)?.let {
            XPlayerTools.releaseSession(it)
        }
        // With no source, the next sink configure finds no processor and passes audio through.
        currentSource = null
    }

    /**
     * Filled by addListener without duplicates, and read through a copy in dispatchPlayerEvent.
     */
    val listeners = arrayListOf<VideoEventListener>()

    override fun addListener(onVideoEventListener: VideoEventListener) {
        // A listener that is already present is not added again, so it receives each event once.
        if (!listeners.contains(onVideoEventListener))
            listeners.add(onVideoEventListener)
    }

    override fun removeListener(onVideoEventListener: VideoEventListener) {
        if (listeners.contains(onVideoEventListener))
            listeners.remove(onVideoEventListener)
    }

    // Adds an audio renderer running the current source's audio processor ahead of the default ones
    private inner class JetExoRender(context: Context) : DefaultRenderersFactory(context) {
        override fun buildAudioRenderers(
            context: Context,
            extensionRendererMode: Int,
            mediaCodecSelector: MediaCodecSelector,
            enableDecoderFallback: Boolean,
            audioSink: AudioSink,
            eventHandler: Handler,
            eventListener: AudioRendererEventListener,
            out: ArrayList<Renderer>
        ) {
            // The renderer is added to out before super adds the defaults. It builds its own
            // DefaultAudioSink, so the audioSink argument reaches only the default renderers.
            sourceAudioProcessor.also {
                out.add(
                    MediaCodecAudioRenderer(
                        context,
                        MediaCodecAdapter.Factory.DEFAULT,
                        mediaCodecSelector,
                        enableDecoderFallback,
                        eventHandler,
                        eventListener,
                        DefaultAudioSink.Builder()
                            .apply {
                                // requireNonNull throws NullPointerException if AudioCapabilities.getCapabilities returns
                                // null, which aborts renderer creation.
                                setAudioCapabilities(Objects.requireNonNull(AudioCapabilities.getCapabilities(context)))
                                // sourceAudioProcessor is the one processor in this sink; this is
                                // how currentSource reaches the audio data.
                                setAudioProcessors(arrayOf(it))
                            }
                            .build()
                    )
                )
            }
            super.buildAudioRenderers(
                context,
                extensionRendererMode,
                mediaCodecSelector,
                enableDecoderFallback,
                audioSink,
                eventHandler,
                eventListener,
                out
            )
        }
    }
}
