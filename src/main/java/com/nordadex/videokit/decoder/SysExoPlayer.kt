package com.nordadex.videokit.decoder

import android.content.Context
import android.graphics.Point
import android.os.Handler
import android.view.Surface
import com.google.android.exoplayer2.audio.AudioSink
import com.google.android.exoplayer2.audio.DefaultAudioSink
import com.google.android.exoplayer2.audio.h_2
import com.google.android.exoplayer2.j_2
import com.google.android.exoplayer2.q_2
import com.google.android.exoplayer2.source.d_2
import com.google.android.exoplayer2.w_2
import com.nordadex.videokit.VideoSource
import com.nordadex.videokit.XPlayerTools
import r4.e
import r4.l_2
import java.util.ArrayList
import java.util.Objects

/**
 * Player backed by ExoPlayer that forwards its callbacks to VideoEventListeners as integer event
 * codes.
 */
class SysExoPlayer : Player {

    companion object {
        /**
         * This loops over the live ArrayList. A listener that adds or removes a listener during
         * dispatch makes the iterator throw ConcurrentModificationException.
         */
        fun dispatchPlayerEvent(player: SysExoPlayer, playerEvent: Int) {
            for (listener in player.listeners) {
                listener.onPlayerEventChange(playerEvent)
            }
        }
    }

    /**
     * Built on first access. Its audio renderers come from JetExoRender, which reads currentSource
     * at that moment.
     */
    private val exoPlayer: j_2 by lazy {
        val context = XPlayerTools.context
        j_2.b_2(context, l_2(JetExoRender(XPlayerTools.context)), r4.j_2(context)).a()
    }

    private var currentSource: VideoSource? = null

    /**
     * getVideoSize reuses this instance, so each call overwrites the Point returned by the
     * previous call.
     */
    private val videoSize = Point()

    private val playerListener = object : w_2.c {

        override fun O(playbackState: Int) {
            // States other than 2, 3 and 4 dispatch nothing.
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
        override fun T(player: w_2, events: w_2.b_2) {
            // Each flag is tested on its own, so one callback can dispatch several codes, in this
            // order.
            if (events.a(11)) {
                dispatchPlayerEvent(this@SysExoPlayer, 7)
            }
            if (events.a(7)) {
                dispatchPlayerEvent(this@SysExoPlayer, 0)
            }
            if (events.a(8)) {
                dispatchPlayerEvent(this@SysExoPlayer, 3)
            }
            if (events.b(30, 22)) {
                dispatchPlayerEvent(this@SysExoPlayer, 4)
            }
            if (events.b(10)) {
                dispatchPlayerEvent(this@SysExoPlayer, -1)
            }
            if (events.b(25)) {
                dispatchPlayerEvent(this@SysExoPlayer, 1)
            }
            if (events.b(21)) {
                dispatchPlayerEvent(this@SysExoPlayer, 2)
            }
            if (events.b(3)) {
                dispatchPlayerEvent(this@SysExoPlayer, 5)
            }
            if (events.b(26)) {
                dispatchPlayerEvent(this@SysExoPlayer, 6)
            }
        }

        override fun y(oldPosition: w_2.d_2, newPosition: w_2.d_2, reason: Int) {
            // Only reasons 0 and 1 produce an event. Any other reason is dropped.
            if (reason == 1) {
                dispatchPlayerEvent(this@SysExoPlayer, 8)
            }
            if (reason == 0) {
                dispatchPlayerEvent(this@SysExoPlayer, 9)
            }
        }
    }

    override fun getVideoSize(): Point {
        exoPlayer.d().let {
            videoSize.x = it.c
            videoSize.y = it.d
        }
        return videoSize
    }

    override fun setSurface(surface: Surface?) {
        exoPlayer.i(surface)
    }

    override fun setVolume(volume: Float) {
        exoPlayer.c(volume)
    }

    override fun getCurrentPosition(): Long {
        return exoPlayer.g()
    }

    override fun setRepeat(isRepeat: Boolean) {
        // The repeat mode changes only when B(15) is true. Otherwise the request is dropped
        // without error, as with the B checks in seekTo and pause.
        if (exoPlayer.B(15)) {
            exoPlayer.C(if (isRepeat) 2 else 0)
        }
    }

    override fun seekTo(positionMs: Long) {
        if (exoPlayer.B(4)) {
            exoPlayer.seekTo(positionMs)
        }
    }

    override fun getDuration(): Long {
        return exoPlayer.h()
    }

    /**
     * Unlike pause, start makes its calls without a B check.
     */
    override fun start() {
        exoPlayer.s(true)
        exoPlayer.f()
    }

    override fun pause() {
        if (exoPlayer.B(1)) {
            exoPlayer.a()
        }
    }

    override fun isPlaying(): Boolean{
        return exoPlayer.e()
    }

    override fun setSource(playSource: VideoSource) {
        // This is set before the first exoPlayer access below, so a lazily built player creates
        // its renderers while currentSource already holds this source.
        currentSource = playSource
        val dataSourceFactory: d_2 = when (playSource) {
            is VideoSource.AssetSource -> {
                d_2(com.google.android.exoplayer2.upstream.b_2.a_2(XPlayerTools.context))
            }
            is VideoSource.FileSource -> {
                d_2(com.google.android.exoplayer2.upstream.b_2.a_2(XPlayerTools.context))
            }
            is VideoSource.UriSource -> {
                // Only a UriSource goes through the XPlayerTools cache, and stop releases its
                // session.
                val singleFileCache = XPlayerTools.getSimpleCache(playSource)
                d_2(com.google.android.exoplayer2.upstream.cache.a_2.b_2().apply {
                    d = XPlayerTools.upstreamDataSourceFactory
                    a = singleFileCache
                    c = o0.c.u
                })
            }
            else -> {
                // Any other source kind uses the shared httpDataSourceFactory unchanged.
                XPlayerTools.httpDataSourceFactory
            }
        }
        exoPlayer.o(dataSourceFactory.a(q_2.b(playSource.uri)))
        exoPlayer.u(playerListener)
        exoPlayer.prepare()
        exoPlayer.f()
    }

    override fun release() {
        // playerListener is removed before release, so no further events reach the listeners.
        exoPlayer.p(playerListener)
        exoPlayer.release()
    }

    override fun stop() {
        // Only a UriSource has its session released. currentSource is cleared for every kind.
        exoPlayer.stop()
        (currentSource as? VideoSource.UriSource)?.let {
            XPlayerTools.releaseSession(it)
        }
        currentSource = null
    }

    val listeners = arrayListOf<VideoEventListener>()

    override fun addListener(onVideoEventListener: VideoEventListener) {
        // Duplicates are ignored, so a listener receives each event once.
        if (!listeners.contains(onVideoEventListener))
            listeners.add(onVideoEventListener)
    }

    override fun removeListener(onVideoEventListener: VideoEventListener) {
        if (listeners.contains(onVideoEventListener))
            listeners.remove(onVideoEventListener)
    }

    // Adds an audio renderer running the source's audio processor ahead of the default ones
    private inner class JetExoRender(context: Context) : e(context) {
        override fun b(
            context: Context,
            mediaCodecSelector: com.google.android.exoplayer2.mediacodec.e,
            audioSink: AudioSink,
            eventHandler: Handler,
            eventListener: com.google.android.exoplayer2.audio.b_2,
            out: ArrayList<Any?>
        ) {
            // With no current source or no audioProcessor, nothing extra is added and out holds
            // only what super adds.
            currentSource?.audioProcessor?.also {
                out.add(
                    h_2(
                        context,
                        com.google.android.exoplayer2.mediacodec.c.b_2.a,
                        mediaCodecSelector,
                        eventHandler,
                        eventListener,
                        DefaultAudioSink.e()
                            .apply {
                                // requireNonNull throws NullPointerException if t4.d_2.a returns
                                // null, which aborts renderer creation.
                                a = Objects.requireNonNull(t4.d_2.a(context))
                                b = DefaultAudioSink.g_2(it)
                            }
                            .a()
                    )
                )
            }
            super.b(
                context,
                mediaCodecSelector,
                audioSink,
                eventHandler,
                eventListener,
                out
            )
        }
    }
}
