/*
 * Loading placeholder that fills its bounds with a solid background color and sweeps a blurred,
 * faint white diagonal stripe across it. A one-second animator that repeats without end writes its
 * value into fraction and invalidates the drawable. draw then turns fraction into a horizontal
 * offset through widthFraction. setVisible(true) starts the animator and setVisible(false) cancels
 * it.
 */
package com.nordadex.vcus.widget

import android.animation.ValueAnimator
import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable
import com.miraclevision.vcus.R
import com.nordadex.uikit.animation.XAnimator
import com.nordadex.uikit.animation.XAnimatorFraction
import com.nordadex.uikit.animation.animationListener
import com.nordadex.uikit.getDpf
import com.nordadex.uikit.resColor
import kotlin.math.tan

class VideoPlaceHolderDrawable : Drawable() {

    val paint by lazy {
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            maskFilter = BlurMaskFilter(getDpf(20), BlurMaskFilter.Blur.NORMAL)
            style = Paint.Style.FILL_AND_STROKE
            strokeWidth = getDpf(30)
            color = Color.WHITE
            alpha = (255 * 0.1f).toInt()
        }
    }
    val backgroundPaint by lazy {
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = resColor(R.color.bg_b)
        }
    }

    val animator = XAnimator.ofFloat(0f, 1f).duration(1000).repeatCount(
        ValueAnimator.INFINITE
    ).restartMode().animationListener {
            // Each frame stores the value in fraction before invalidateSelf, so the next draw uses
            // it.
            setOnUpdate { value, _ ->
                fraction = value
                invalidateSelf()
            }
        }
    var fraction: Float = 0f

    private var width = 0f
    private var height = 0f
    private var visibleWidth = 0f
    private var widthFraction = XAnimatorFraction()

    override fun draw(canvas: Canvas) {
        if (isVisible) {
            // Sizes are taken from the canvas once, on the first visible draw, and are not
            // measured again afterwards.
            if (width == 0f) {
                // The stripe's horizontal run is height / tan(60°), so it leans at 60° to the
                // bottom edge; a 300px-tall canvas gives about 173px.
                width = (canvas.height / tan(Math.PI / 3)).toFloat()
                height = canvas.height.toFloat()
                visibleWidth = canvas.width.toFloat()
                // Start and end lie a full stripe run plus 40dp past each edge, so the blurred
                // stripe begins and ends entirely off-canvas.
                val start = -width - getDpf(40)
                val end = visibleWidth + width + getDpf(40)
                widthFraction.mark(start, end)
            }
            canvas.apply {
                save()
                drawPaint(backgroundPaint)
                translate(widthFraction.calculateValue(fraction), 0f)
                drawLine(0f, this@VideoPlaceHolderDrawable.height, this@VideoPlaceHolderDrawable.width, 0f, paint)
                restore()
            }
        }
    }

    override fun setAlpha(alpha: Int) {

    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        invalidateSelf()
    }

    override fun getOpacity(): Int {
        return PixelFormat.TRANSLUCENT
    }

    override fun setVisible(visible: Boolean, restart: Boolean): Boolean {
        if (visible) {
            // The start is skipped when the animator is already running, so repeated visibility
            // calls don't restart the sweep.
            if (!animator.isRunning) {
                animator.start()
            }
        } else {
            animator.cancel()
        }
        return super.setVisible(visible, restart)
    }

}
