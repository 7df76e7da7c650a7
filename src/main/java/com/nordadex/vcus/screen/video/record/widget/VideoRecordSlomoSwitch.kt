/*
 * Draws a pill-shaped switch: a translucent dark track, a gradient track whose alpha shows the on
 * state, and a white thumb whose x offset runs from 0 to width minus height. The animator's
 * updates go to RecordSlomoSwitchAnimListener, which receives this view.
 */
package com.nordadex.vcus.screen.video.record.widget

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import app.record.listener.RecordSlomoSwitchAnimListener

/**
 * The slow motion switch of the record screen. A click only reports the wanted state; the owner
 * sets [checked] and runs [toggleAnimator].
 */
class VideoRecordSlomoSwitch @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    View(context, attrs) {

    var checked = false

    // Off at first: no gradient until the screen turns it on
    val checkedPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { alpha = 0 }

    val uncheckedPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.argb(0x66, 0, 0, 0) }

    val thumbPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.WHITE }

    var thumbOffset = 0f

    /**
     * The thumb's diameter equals the height, so a 120 x 48 view gives a travel of 72 px.
     */
    var thumbMaxOffset = 0f
        private set

    /**
     * Runs from 0 to 1 at a constant rate over 200 ms, with each value passed to the update
     * listener.
     */
    val toggleAnimator: ValueAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
        interpolator = LinearInterpolator()
        duration = 200
    }

    init {
        toggleAnimator.addUpdateListener(RecordSlomoSwitchAnimListener(this))
    }

    fun setOnCheckedChangeListener(listener: (Boolean) -> Unit) {
        // Replaces any other click listener; it passes the opposite of checked and leaves checked
        // itself unchanged.
        setOnClickListener { listener(!checked) }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        thumbMaxOffset = (w - h).toFloat()
        // A resize snaps the thumb to the end that matches checked, dropping any offset taken
        // mid-animation.
        thumbOffset = if (checked) thumbMaxOffset else 0f
        checkedPaint.shader = LinearGradient(
            0f, 0f, w.toFloat(), 0f,
            Color.rgb(0xe4, 0x6a, 0xbc), Color.rgb(0x5d, 0xba, 0xff), Shader.TileMode.CLAMP
        )
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Half the height, so the track's ends are semicircles and the thumb fills the track's
        // height.
        val radius = height / 2f
        canvas.drawRoundRect(0f, 0f, width.toFloat(), height.toFloat(), radius, radius, uncheckedPaint)
        canvas.drawRoundRect(0f, 0f, width.toFloat(), height.toFloat(), radius, radius, checkedPaint)
        canvas.drawCircle(radius + thumbOffset, radius, radius, thumbPaint)
    }
}
