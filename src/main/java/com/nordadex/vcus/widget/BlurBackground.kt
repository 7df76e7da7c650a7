/*
 * Captures a downscaled snapshot of a root view, optionally overlays a transformed bitmap, fills a
 * rectangle over a cutout view, tints it with a mask color, blurs the result on a background
 * coroutine and then shows it here with a fade-in. The snapshot bitmap and its canvas are kept in
 * fields and reused on every later call to start, so sampling only affects the size if set before
 * the first call. clear fades the view out but keeps the bitmap.
 */
package com.nordadex.vcus.widget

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

import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope

import com.nordadex.uikit.R
import com.nordadex.uikit.resColor
import com.nordadex.uikit.animation.animationTransition
import com.nordadex.uikit.blur.BlurBitmapUtils

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class BlurBackground @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    init {
        scaleType = ScaleType.CENTER_CROP
    }

    /**
     * Allocated on the first start call and never resized afterwards.
     */
    var blurBitmap: Bitmap? = null
    var canvas: Canvas? = null
    var sampling: Int = 5

    fun start(
        rootView: View = this.rootView,
        cutoutView: View? = null,
        alphaLayerBitmap: Pair<Bitmap, Matrix>? = null,
        cutoutFillColor: Int = Color.WHITE,
        alphaCheck: Boolean = true,
        alphaFillColor: Int = Color.LTGRAY,
        maskColor: Int = resColor(R.color.black40),
        radius: Int = 15
    ) {
        // Hidden first so the fade to 1 at the end of the coroutine starts from fully transparent.
        alpha = 0f
        // Size comes from the root's measured size at the first call, e.g. 1080x1920 with sampling
        // 5 gives 216x384; a root smaller than sampling in either axis gives a zero dimension,
        // which createBitmap rejects.
        if (blurBitmap == null) {
            blurBitmap = Bitmap.createBitmap(
                rootView.measuredWidth / sampling,
                rootView.measuredHeight / sampling, Bitmap.Config.ARGB_8888
            )
            canvas = Canvas(blurBitmap!!)
        }
        // Draw the root view scaled down by the sampling factor
        canvas?.apply {
            save()
            val matrix = Matrix()
            // Scaling by 1/sampling fits the full-size root drawing into the smaller bitmap.
            matrix.postScale(1 / sampling.toFloat(), 1 / sampling.toFloat())
            matrix.postTranslate(-rootView.scrollX.toFloat(), -rootView.scrollY.toFloat())
            setMatrix(matrix)
            rootView.draw(this)
            alphaLayerBitmap?.apply {
                drawBitmap(
                    first,
                    Matrix().apply {
                        postScale(sampling.toFloat(), sampling.toFloat())
                        postConcat(second)
                    },
                    null
                )
            }
            // Returns the reused canvas to its saved state so no matrix carries over to the next
            // call.
            restore()
        }

        // Window coordinates are divided by sampling to match the small bitmap; a view at (100,
        // 500) sized 200x100 gives Rect(20, 100, 60, 120).
        val cutoutRect = cutoutView?.run {
            val xy = IntArray(2)
            getLocationInWindow(xy)
            Rect(
                xy[0] / sampling,
                xy[1] / sampling,
                (xy[0] + measuredWidth) / sampling,
                (xy[1] + measuredHeight) / sampling
            )
        }

        // Without a lifecycle owner nothing is launched and the view stays at alpha 0; the work is
        // cancelled along with that lifecycle.
        rootView.findViewTreeLifecycleOwner()?.lifecycleScope?.launch(Dispatchers.Default) {
            blurBitmap?.apply {
                // A separate bitmap is composed and blurred so the snapshot in blurBitmap is left
                // as drawn.
                val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
                val mCanvas = Canvas(bitmap)
                // The fill goes underneath, so transparent pixels of the snapshot show
                // alphaFillColor.
                if (alphaCheck) {
                    mCanvas.drawColor(alphaFillColor)
                }
                mCanvas.drawBitmap(this@apply, 0f, 0f, Paint().also {
                    it.flags = Paint.FILTER_BITMAP_FLAG
                })

                cutoutRect?.apply {
                    mCanvas.drawRect(this, Paint().apply { color = cutoutFillColor })
                }

                // Drawn last and blended over everything, so the mask tints the cutout fill as
                // well.
                mCanvas.drawColor(maskColor)
                val blurBitmap = try {
                    BlurBitmapUtils.fastBlur(bitmap, radius, true)
                } catch (e: RSRuntimeException) {
                    BlurBitmapUtils.fastBlur(bitmap, radius, true)
                }
                // View methods must run on the main thread, so the result is applied there.
                withContext(Dispatchers.Main) {
                    setImageDrawable(BitmapDrawable(blurBitmap))
                    animationTransition(250L) {
                        alpha = 1f
                    }
                }
            }
        }
    }

    /**
     * Only fades out; the bitmap and drawable stay for the next start.
     */
    fun clear() {
        animationTransition {
            alpha = 0f
        }
    }
}
