package com.nordadex.vcus.widget.media.video

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import com.nordadex.uikit.getDpf
import kotlin.math.hypot
import kotlin.math.min

/**
 * Audio visualizer over a playing video: bars of the FFT frames that the player's audio
 * processor hands on, drawn only while attached to a video.
 */
class VisualizeView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val barPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.WHITE }
    private val magnitudes = FloatArray(BAR_COUNT)
    private var source: View? = null

    fun attach(video: View) {
        source = video
    }

    fun detach() {
        source = null
        magnitudes.fill(0f)
        invalidate()
    }

    /**
     * [fft] holds interleaved real and imaginary parts; each bar takes the mean magnitude of its
     * share of the bins. Frames that come while no video is attached are dropped.
     */
    fun onParserResult(fft: FloatArray, data: FloatArray) {
        if (source == null) return
        val bins = fft.size / 2
        val perBar = (bins / BAR_COUNT).coerceAtLeast(1)
        for (bar in 0 until BAR_COUNT) {
            var sum = 0f
            var count = 0
            for (bin in bar * perBar until min((bar + 1) * perBar, bins)) {
                sum += hypot(fft[bin * 2], fft[bin * 2 + 1])
                count++
            }
            magnitudes[bar] = if (count == 0) 0f else sum / count
        }
        postInvalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val barWidth = width.toFloat() / BAR_COUNT
        magnitudes.forEachIndexed { i, magnitude ->
            val barHeight = min(height.toFloat(), magnitude * getDpf(1))
            canvas.drawRect(i * barWidth, height - barHeight, (i + 1) * barWidth - getDpf(1), height.toFloat(), barPaint)
        }
    }

    companion object {
        private const val BAR_COUNT = 32
    }
}
