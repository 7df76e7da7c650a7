/*
 * Keeps one process-wide music player bound to at most one SlomoItemUiState at a time. attach
 * stops whatever was playing, records the new item, starts a one-time low-volume check, loads the
 * item's music file and starts playback. The pause and detach overloads that take an item act only
 * when that item is the recorded one. Player events reach the single inner listener, which passes
 * them to the registered listeners in the order they were added.
 */
package com.nordadex.vcus.widget.media.music

import android.content.Context
import android.media.AudioManager
import com.nordadex.uikit.UIKitContext
import com.nordadex.vcus.VcusApp
import com.nordadex.vcus.screen.home.slomo.SlomoItemUiState
import com.nordadex.vcus.util.PathUtils
import com.nordadex.videokit.VideoSource
import com.nordadex.videokit.decoder.SysExoPlayer
import com.nordadex.videokit.decoder.VideoEventListener
import java.util.LinkedList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch

object XMusicPlayer {
    var slomoItemUiState: SlomoItemUiState? = null

    /**
     * Created with no replay, so a tip emitted while nothing collects is not delivered later.
     */
    private val _lowVolumeState = MutableSharedFlow<Boolean>()
    val lowVolumeState: SharedFlow<Boolean> = _lowVolumeState

    /**
     * Lazy so that innerVideoEventListener, declared below, is already set when the player is
     * first built; an eager initializer would run before it and register an uninitialized value.
     */
    val player by lazy {
        SysExoPlayer().apply {
            addListener(innerVideoEventListener)
        }
    }

    // 记录回调
    private val listener = LinkedList<VideoEventListener>()

    // 处理一次检查音量小于0.2的提示信息
    private var processOnceCheckLowVolumeTips = true

    // 转发播放器
    private val innerVideoEventListener = object : VideoEventListener {
        override fun onPlayerEventChange(state: Int) {
            listener.forEach { listener ->
                listener.onPlayerEventChange(state)
            }
        }
    }

    /**
     * Ignores a listener that is already in the list, so each one is called once per event.
     */
    fun addListener(onVideoEventListener: VideoEventListener) {
        if (!listener.contains(onVideoEventListener)) {
            listener.add(onVideoEventListener)
        }
    }

    fun removeListener(onVideoEventListener: VideoEventListener) {
        if (listener.contains(onVideoEventListener)) {
            listener.remove(onVideoEventListener)
        }
    }

    // 检查是否是小音量
    fun checkLowVolumeState() {
        // Quick exit once the tip has been given; the flag is checked again under the lock below.
        if (!processOnceCheckLowVolumeTips) {
            return
        }
        (UIKitContext.application as VcusApp).appScope.launch(Dispatchers.IO) {
            val audioManager = UIKitContext.context.getSystemService(Context.AUDIO_SERVICE) as? AudioManager ?: return@launch
            val streamVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
            val maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
            // Example: a volume of 2 out of 15 gives about 0.13, which is below 0.2, so the tip is
            // sent; 3 out of 15 gives exactly 0.2, so it is not.
            val volumePercentage = streamVolume.toFloat() / maxVolume
            // Reading and clearing the flag in one synchronized step means two overlapping checks
            // emit at most once between them. The flag is cleared only when the volume is actually
            // low, so a later attach checks again.
            val shouldEmit = volumePercentage < 0.2F && synchronized(this@XMusicPlayer) {
                processOnceCheckLowVolumeTips.also { processOnceCheckLowVolumeTips = false }
            }
            if (shouldEmit) {
                _lowVolumeState.emit(true)
            }
        }
    }

    fun start() {
        if (slomoItemUiState != null) {
            player.start()
        }
    }

    /**
     * Acts whenever some item is recorded, whichever item it is.
     */
    fun pause() {
        if (slomoItemUiState != null) {
            player.pause()
        }
    }

    fun pause(slomoItemUiState: SlomoItemUiState) {
        if (isAttach(slomoItemUiState)) {
            player.pause()
        }
    }

    fun isPlaying() = player.isPlaying()

    // 判断当前播放器是否是激活状态
    fun isPlayerActive(): Boolean {
        // No detach method here resets slomoItemUiState, so after the first attach this stays true
        // even once playback has stopped.
        return slomoItemUiState != null || player.isPlaying()
    }

    fun attach(slomoItemUiState: SlomoItemUiState, isLoop: Boolean = true, startPosition: Long = 0L) {
        // Stops the previous item's playback before the source is switched.
        detachDirectly()
        this.slomoItemUiState = slomoItemUiState
        checkLowVolumeState()
        player.setSource(VideoSource.FileSource(PathUtils.getSlomoMusicPath(slomoItemUiState.data)))
        player.setRepeat(isLoop)
        // Zero, the default, starts from the beginning without a seek.
        if (startPosition > 0L) {
            player.seekTo(startPosition)
        }
        player.start()
    }

    fun isAttach(slomoItemUiState: SlomoItemUiState) = this.slomoItemUiState == slomoItemUiState

    /**
     * Drops every registered listener as well as stopping playback; slomoItemUiState keeps its
     * value.
     */
    fun detachAll() {
        listener.clear()
        detachDirectly()
    }

    fun detachDirectly() {
        player.stop()
    }

    fun detach(slomoItemUiState: SlomoItemUiState) {
        if (isAttach(slomoItemUiState)) {
           detachDirectly()
        }
    }
}
