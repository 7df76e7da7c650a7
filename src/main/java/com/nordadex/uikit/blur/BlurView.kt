/*
 * Captures the view tree under rootView into a bitmap shrunk by the sampling factor, paints an
 * optional cutout and a tint over it, blurs it on an IO coroutine, then fades it in as this view's
 * drawable. One bitmap and canvas are cached across calls, and each call copies the capture before
 * handing it to the coroutine. clear only fades the view out.
 */
package com.nordadex.uikit.blur

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.renderscript.RSRuntimeException
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView

import androidx.appcompat.widget.AppCompatImageView

import com.nordadex.uikit.R
import com.nordadex.uikit.UIKitContext
import com.nordadex.uikit.resColor
import com.nordadex.uikit.animation.animationTransition

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class BlurView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {
    var canvas: Canvas? = null
    var blurBitmap: Bitmap? = null

    /**
     * Every size and position is divided by this, so zero would throw on the integer division;
     * init sets 10, so a 1080x1920 root gives a 108x192 bitmap.
     */
    var sampling = 0

    fun start(
        rootView: View = this.rootView,
        cutoutView: View? = null,
        cutoutFillColor: Int = Color.WHITE,
        alphaCheck : Boolean = true,
        alphaFillColor: Int = 0xFFCCCCCC.toInt(),
        maskColor: Int = R.color.white70.resColor(),
        radius: Int = 15
    ) {
       // Kept invisible until the blurred drawable is set, when the transition back to 1 runs.
       alpha = 0f
        // The bitmap is built once, so its size comes from rootView on the first call and later
        // calls reuse it.
        if (blurBitmap == null) {
            blurBitmap = Bitmap.createBitmap(
                rootView.width / sampling,
                rootView.height / sampling,
                Bitmap.Config.ARGB_8888
            )
            canvas = Canvas(blurBitmap!!)
        }
        // Draw the root view scaled down by the sampling factor into the cached bitmap
        canvas?.run {
            save()
            val matrix = Matrix()
            val factor = 1f / sampling
            matrix.postScale(factor, factor)
            matrix.postTranslate(-rootView.scrollX.toFloat(), -rootView.scrollY.toFloat())
            setMatrix(matrix)
            rootView.draw(this)
            restore()
        }
        var cutoutRect: Rect? = null
        if (cutoutView != null) {
            val position = IntArray(2)
            cutoutView.getLocationInWindow(position)
            // Window coordinates are mapped into bitmap pixels: a 300x100 view at (200,400) with
            // sampling 10 gives Rect(20,40,50,50).
            cutoutRect = Rect(
                position[0] / sampling,
                position[1] / sampling,
                (position[0] + cutoutView.measuredWidth) / sampling,
                (position[1] + cutoutView.measuredHeight) / sampling
            )
        }

        // The coroutine gets its own copy, so a later start call can redraw the cached bitmap
        // without touching the one being blurred.
        val capturedBitmap = blurBitmap?.copy(Bitmap.Config.ARGB_8888, false)
        GlobalScope.launch(Dispatchers.IO) {
            capturedBitmap?.run {
                val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
                val canvas = Canvas(bitmap)

                // An opaque base keeps transparent areas of the capture from staying transparent
                // after blurring.
                if(alphaCheck) {
                    canvas.drawColor(alphaFillColor)
                }

                val paint = Paint()
                paint.flags = Paint.FILTER_BITMAP_FLAG
                canvas.drawBitmap(this@run, 0f, 0f, paint)

                cutoutRect?.run {
                    val paint = Paint()
                    paint.color = cutoutFillColor
                    canvas.drawRect(this, paint)
                }

                // Drawn over the whole capture, so the tint is blurred together with it.
                canvas.drawColor(maskColor)

                val finalBitmap = try {
                    BlurBitmapUtils.fastBlur(bitmap, radius, true)
                } catch (e: RSRuntimeException) {
                    BlurBitmapUtils.fastBlur(bitmap, radius, true)
                }
                withContext(Dispatchers.Main) {
                    // Skips touching the view once its context is reported destroyed.
                    if (UIKitContext.isDestory(context)) {
                        return@withContext
                    }
                    setImageDrawable(BitmapDrawable(finalBitmap))

                    this@BlurView.animationTransition(250L) {
                        alpha = 1f
                    }

                }
            }
        }
    }

    fun clear() {
        animationTransition {
            alpha = 0f
        }
    }

    init {
        // Stretches the small blurred bitmap back up to fill the view.
        scaleType = ImageView.ScaleType.CENTER_CROP
        this.sampling = 10
    }
}
