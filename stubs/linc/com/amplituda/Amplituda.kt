// Stands in for the Amplituda audio waveform library (linc.com.amplituda), which no registry here
// serves; its FFmpeg decoder is native code. This stand-in decodes nothing: it answers no
// amplitudes and reads the track's duration from the framework's MediaMetadataRetriever.
package linc.com.amplituda

import android.content.Context
import android.media.MediaMetadataRetriever
import java.io.File

class Compress private constructor() {
    companion object {
        @JvmStatic
        fun withParams(type: Int, preferredSamplesPerSecond: Int) = Compress()
    }
}

class AmplitudaResult<T>(private val durationMillis: Long) {
    enum class DurationUnit { SECONDS, MILLIS }

    fun amplitudesAsList(): List<Int> = emptyList()

    fun getAudioDuration(unit: DurationUnit): Long =
        if (unit == DurationUnit.MILLIS) durationMillis else durationMillis / 1000
}

class AmplitudaProcessingOutput<T>(private val result: AmplitudaResult<T>) {
    fun get(): AmplitudaResult<T> = result
}

class Amplituda(private val context: Context) {
    fun processAudio(audio: File, compress: Compress): AmplitudaProcessingOutput<File> {
        val duration = runCatching {
            MediaMetadataRetriever().run {
                setDataSource(audio.path)
                extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLong().also { release() }
            }
        }.getOrNull() ?: 0L
        return AmplitudaProcessingOutput(AmplitudaResult(duration))
    }
}
