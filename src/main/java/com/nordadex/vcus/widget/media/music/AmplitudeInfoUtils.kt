/*
 * Reads an audio file's waveform amplitudes and duration with Amplituda, then resamples them into
 * a fixed number of scaled bar heights for drawing.
 */
package com.nordadex.vcus.widget.media.music

import com.nordadex.uikit.UIKitContext
import com.nordadex.uikit.getDpf
import com.nordadex.vcus.widget.media.video.AmplitudeTimeLineView.AmplitudeInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import linc.com.amplituda.Amplituda
import linc.com.amplituda.AmplitudaResult
import linc.com.amplituda.Compress
import java.io.File

object AmplitudeInfoUtils {
    /**
     * Runs on the IO dispatcher because get() blocks until decoding finishes, and the duration is
     * read in milliseconds.
     */
    suspend fun generateVolumeInfo(music: File) = withContext(Dispatchers.IO) {
        val result: AmplitudaResult<File> = Amplituda(UIKitContext.context).processAudio(
           music,
           Compress.withParams(3, 500)
        ).get()

        //  result.amplitudesAsList() 能够分解音频波形信息
        AmplitudeInfo(result.amplitudesAsList().toIntArray(), result.getAudioDuration(
            AmplitudaResult.DurationUnit.MILLIS)
        )
    }


    fun convertAmplitudeFractionData(amplitudeInfo: AmplitudeInfo, count: Int, standardAmplitude: Float = getDpf(0.1f)) : List<Float>{
        val result = mutableListOf<Float>()
        // 每个输出波形对应的振幅采样步长
        val step: Float  = amplitudeInfo.amplitudes.size / count.toFloat()
        var index = 0F
        // The index moves in float steps of size/count and is cut down to an int. For example,
        // 1000 amplitudes with count 200 give a step of 5, so samples 0, 5, 10 and so on are
        // taken, about 200 in all. A count above the size repeats samples, and empty input returns
        // an empty list.
        while (index < amplitudeInfo.amplitudes.size) {
            result.add(amplitudeInfo.amplitudes[index.toInt()] * standardAmplitude)
            index += step
        }
        return result
    }
}
