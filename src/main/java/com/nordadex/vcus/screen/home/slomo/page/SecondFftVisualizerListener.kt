/*
 * Forwards each FFT result to the holder's visualizer with the same array as both arguments, as
 * FftVisualizerListener does; playActiveItem uses it for paths not starting with "https".
 */
package com.nordadex.vcus.screen.home.slomo.page

import androidx.recyclerview.widget.RecyclerView
import com.nordadex.vcus.screen.home.slomo.SlomoRecommendMusicViewHolder
import com.nordadex.vcus.widget.media.music.FFTAudioProcessor

internal class SecondFftVisualizerListener(private val holder: RecyclerView.ViewHolder) :
    FFTAudioProcessor.FFTListener {
    override fun onFFTReady(sampleRateHz: Int, channelCount: Int, fft: FloatArray) {
        (holder as SlomoRecommendMusicViewHolder).binding.let {
            it.visualizeView.onParserResult(fft, fft)
        }
    }
}
