/*
 * Taps 16-bit PCM on its way through the player. queueInput copies each buffer to the output
 * unchanged. It also reads a duplicate view of the buffer and averages each frame's channels into
 * one sample. Samples collect in samples across calls, with filled as the write index. Each time
 * SIZE of them have gathered, transform turns them into a spectrum, which the listener receives on
 * the thread that called queueInput. onFlush discards a half-filled window.
 */
package com.nordadex.vcus.widget.media.music

import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.audio.AudioProcessor
import com.google.android.exoplayer2.audio.BaseAudioProcessor
import java.nio.ByteBuffer
import java.nio.ByteOrder
import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.sin

/**
 * Passes 16-bit PCM through unchanged and hands the spectrum of every SIZE samples (channels
 * mixed down) to the listener, as (real, imaginary) pairs.
 */
class FFTAudioProcessor : BaseAudioProcessor() {

    interface FFTListener {
        fun onFFTReady(sampleRateHz: Int, channelCount: Int, fft: FloatArray)
    }

    private var listener: FFTListener? = null
    private val samples = FloatArray(SIZE)
    private var filled = 0

    fun setListener(listener: FFTListener) {
        this.listener = listener
    }

    override fun onConfigure(inputAudioFormat: AudioProcessor.AudioFormat): AudioProcessor.AudioFormat {
        if (inputAudioFormat.encoding != C.ENCODING_PCM_16BIT) {
            throw AudioProcessor.UnhandledAudioFormatException(inputAudioFormat)
        }
        return inputAudioFormat
    }

    override fun queueInput(inputBuffer: ByteBuffer) {
        // The sink also queues empty buffers; nothing is output for them.
        if (!inputBuffer.hasRemaining()) return
        val channels = inputAudioFormat.channelCount
        // duplicate gives the read its own position, so inputBuffer is left intact for the copy at
        // the end. Trailing bytes short of a whole frame are not analysed but are still output.
        val input = inputBuffer.duplicate().order(ByteOrder.nativeOrder())
        while (input.remaining() >= 2 * channels) {
            var sum = 0f
            repeat(channels) { sum += input.short }
            samples[filled++] = sum / channels
            if (filled == SIZE) {
                filled = 0
                listener?.onFFTReady(inputAudioFormat.sampleRate, channels, transform(samples))
            }
        }
        replaceOutputBuffer(inputBuffer.remaining()).put(inputBuffer).flip()
    }

    override fun onFlush() {
        filled = 0
    }

    // Radix-2 FFT over the bit-reversed samples.
    private fun transform(input: FloatArray): FloatArray {
        // Passing a copy means whatever the call does to its argument leaves samples untouched.
        val re = FFTTransform.algorithmRador(input.copyOf())
        val im = FloatArray(SIZE)
        // The butterfly stages have widths 2, 4, … up to SIZE. SIZE must be a power of two for the
        // last stage to span the whole array.
        var len = 2
        while (len <= SIZE) {
            val angle = -2 * PI / len
            for (start in 0 until SIZE step len) {
                for (k in 0 until len / 2) {
                    val wr = cos(angle * k).toFloat()
                    val wi = sin(angle * k).toFloat()
                    val a = start + k
                    val b = a + len / 2
                    val tr = re[b] * wr - im[b] * wi
                    val ti = re[b] * wi + im[b] * wr
                    re[b] = re[a] - tr; im[b] = im[a] - ti
                    re[a] += tr; im[a] += ti
                }
            }
            len *= 2
        }
        // Only the first SIZE/2 bins fit in the result. Index 6 takes re[3] and index 7 takes
        // im[3], so 512 complex bins come out interleaved.
        return FloatArray(SIZE) { if (it % 2 == 0) re[it / 2] else im[it / 2] }
    }

    companion object {
        const val SIZE = 1024
    }
}
