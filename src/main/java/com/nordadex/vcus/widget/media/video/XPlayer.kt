package com.nordadex.vcus.widget.media.video

import com.nordadex.vcus.widget.media.music.FFTAudioProcessor
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * State shared by the video containers: the volume new playback starts with (muted until the user
 * starts a video by hand) and the audio processor whose spectrum the visualizer draws.
 */
object XPlayer {
    private val _volume = MutableStateFlow(0f)
    val volume: StateFlow<Float> = _volume

    val fftAudioProcessor by lazy { FFTAudioProcessor() }

    fun tryUpVolumeUpdate() {
        if (_volume.value < 1f) {
            _volume.value = 1f
        }
    }
}
