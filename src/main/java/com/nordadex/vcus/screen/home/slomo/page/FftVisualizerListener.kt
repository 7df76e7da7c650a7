/*
 * Forwards each FFT result from the processor to the holder's visualizer, passing the same array
 * as both arguments; playActiveItem uses it for paths starting with "https".
 */
package com.nordadex.vcus.screen.home.slomo.page

import androidx.recyclerview.widget.RecyclerView
import com.nordadex.vcus.screen.home.slomo.SlomoRecommendMusicViewHolder
import com.nordadex.vcus.widget.media.music.FFTAudioProcessor

internal class FftVisualizerListener(private val holder: RecyclerView.ViewHolder) :
    FFTAudioProcessor.FFTListener {
    override fun onFFTReady(sampleRateHz: Int, channelCount: Int, fft: FloatArray) {
        (holder as SlomoRecommendMusicViewHolder).binding.let {
            it.visualizeView.onParserResult(fft, fft)
        }
    }
}
