/*
 * Draws amplitude bars on a time axis where x = width/2 + (t - position) * pxPerMs, so the current
 * position always sits under the centre line. position changes in three ways. scrollAnimator plays
 * it forward through moveTo, which fires the sticking and fraction callbacks. Drags set it through
 * focusCurrentPosition, which fires neither and reports to progressListener instead.
 * focusCurrentPosition and scrollOrigin can also be called directly. totalDuration bounds drags
 * and scales the animator, so it must be set before startScroll.
 */
package com.nordadex.vcus.widget.media.video

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.animation.LinearInterpolator
import com.nordadex.uikit.getDpf
import com.nordadex.vcus.widget.media.music.AmplitudeInfoUtils

/**
 * Waveform of a track that scrolls under a fixed centre line as the track plays; position 0 sits
 * on the centre line. Dragging moves the position and reports it to the progress listener.
 */
class AmplitudeTimeLineView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : View(context, attrs) {

    class AmplitudeInfo(val amplitudes: IntArray, val duration: Long)

    private val pxPerMs = getDpf(30) / 1000f
    private val barSpace = getDpf(3)
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.WHITE; strokeWidth = getDpf(1.5f) }
    private val stickPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.YELLOW; strokeWidth = getDpf(2) }
    private var bars: List<Float> = emptyList()
    private var stickingPoints: List<Long> = emptyList()
    private var totalDuration = 0L
    private var position = 0L
    private var lastTouchX = 0f
    private var progressListener: OnProgressChangeListener? = null
    private var onStickingChange: (() -> Unit)? = null
    private var onScrollFractionChange: ((Float) -> Unit)? = null

    val scrollAnimator: ValueAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
        interpolator = LinearInterpolator()
        addUpdateListener { moveTo((it.animatedValue as Float * totalDuration).toLong()) }
    }

    fun setOnProgressChangeListener(listener: OnProgressChangeListener) {
        progressListener = listener
    }

    fun setOnStickingChange(block: () -> Unit) {
        onStickingChange = block
    }

    fun setOnScrollFractionChange(block: (Float) -> Unit) {
        onScrollFractionChange = block
    }

    fun setAmplitudeInfo(info: AmplitudeInfo?) {
        // A null info or a non-positive duration leaves totalDuration as it was.
        if (info != null && info.duration > 0) totalDuration = info.duration
        bars = info?.let {
            // The track gets one bar per barSpace of width. For example, with pxPerMs 0.09 and
            // barSpace 9 px, a 60000 ms track gives 600 bars, one per 100 ms. coerceAtLeast keeps
            // a very short track at one bar.
            AmplitudeInfoUtils.convertAmplitudeFractionData(it, (it.duration * pxPerMs / barSpace).toInt().coerceAtLeast(1))
        } ?: emptyList()
        invalidate()
    }

    fun setStickingPoints(points: List<Long>) {
        stickingPoints = points
        invalidate()
    }

    fun setTotalDuration(duration: Long) {
        totalDuration = duration
    }

    // Scrolls from position to the end of the track in real time.
    fun startScroll(position: Long) {
        scrollAnimator.cancel()
        focusCurrentPosition(position)
        // Nothing is played when the position is already at or past the end. This also covers a
        // totalDuration of 0 before the division below.
        if (totalDuration <= position) return
        // The animation is linear at one ms of track per ms. With 60000 total and a start of
        // 15000, it runs from 0.25 to 1 over 45000 ms.
        scrollAnimator.setFloatValues(position / totalDuration.toFloat(), 1f)
        scrollAnimator.duration = totalDuration - position
        scrollAnimator.start()
    }

    fun focusCurrentPosition(position: Long) {
        this.position = position
        invalidate()
    }

    fun scrollOrigin() {
        scrollAnimator.cancel()
        focusCurrentPosition(0L)
    }

    private fun offsetX() = (position * pxPerMs).toInt()

    // Fires the sticking callback when the move passes a sticking point.
    private fun moveTo(newPosition: Long) {
        val old = position
        position = newPosition
        // The range starts at old + 1 so a point reached on the previous frame is not counted
        // again. A backward move gives an empty range. Several points passed in one frame fire the
        // callback once.
        if (stickingPoints.any { it in (old + 1)..newPosition }) onStickingChange?.invoke()
        if (totalDuration > 0) onScrollFractionChange?.invoke(newPosition / totalDuration.toFloat())
        invalidate()
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                lastTouchX = event.x
                scrollAnimator.cancel()
                progressListener?.onStartTracking(position, offsetX())
            }
            MotionEvent.ACTION_MOVE -> {
                // Dragging left moves forward in time, and the clamp keeps the position inside the
                // track.
                val moved = ((lastTouchX - event.x) / pxPerMs).toLong()
                lastTouchX = event.x
                focusCurrentPosition((position + moved).coerceIn(0L, totalDuration))
                progressListener?.onProgressChange(position, offsetX(), true)
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL ->
                progressListener?.onStopTracking(position, offsetX(), true)
        }
        // Returning true keeps the move and up events of the gesture coming to this view.
        return true
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val centerX = width / 2f
        val centerY = height / 2f
        val start = centerX - offsetX()
        bars.forEachIndexed { i, h ->
            val x = start + i * barSpace
            // Bars off-screen are skipped, while sticking points below are drawn without that
            // check.
            if (x in 0f..width.toFloat()) canvas.drawLine(x, centerY - h / 2, x, centerY + h / 2, paint)
        }
        stickingPoints.forEach {
            val x = start + it * pxPerMs
            canvas.drawLine(x, 0f, x, height.toFloat(), stickPaint)
        }
        canvas.drawLine(centerX, 0f, centerX, height.toFloat(), paint)
    }
}
