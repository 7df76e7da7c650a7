/*
 * Draws icon glyphs from one shared icon typeface, optionally with an outline painted beneath the
 * normal text. The typeface is set for the whole process through the companion's setIconFontFamily
 * overloads and must be configured before any instance is constructed, since init throws
 * otherwise. A font resource id is resolved once and cached. Stroke settings come from XML
 * attributes and can be changed later from any thread. Touches and setPressed both drive a
 * PressDelegate for pressed feedback.
 */
package com.nordadex.vcus.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.os.Looper
import android.text.TextPaint
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.annotation.FontRes
import androidx.appcompat.widget.AppCompatTextView
import com.miraclevision.vcus.R
import com.nordadex.uikit.resColor
import com.nordadex.uikit.widget.PressDelegate
import androidx.core.content.res.ResourcesCompat

class IconFontView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    val delegate: PressDelegate by lazy {
        PressDelegate(this).apply {
            isAlpha = false
        }
    }

    private val strokePaint: TextPaint by lazy {
        TextPaint()
    }

    private var strokeEnabled: Boolean = DEFAULT_STROKE_ENABLED

    private var strokeColor: Int = 0

    private var strokeWidth: Float = DEFAULT_STROKE_WIDTH

    init {
        // Either a Typeface or a font resource id must already be set, and a Typeface takes
        // precedence over the id.
        if (null == iconFontFamily && 0 == iconFontFamilyId) throw IllegalStateException("Don't forget to set icon font family.")
        if (null == iconFontFamily) {
            // Caches the resolved font in the companion so later instances skip the lookup.
            iconFontFamily = ResourcesCompat.getFont(context, iconFontFamilyId)
        }
        setTypeface(iconFontFamily, Typeface.NORMAL)
        val a = context.obtainStyledAttributes(attrs, R.styleable.IconFontView)
        strokeEnabled = a.getBoolean(R.styleable.IconFontView_stroke_enabled, DEFAULT_STROKE_ENABLED)
        // Without the attribute, the outline uses the black10 color resource.
        strokeColor = a.getColor(R.styleable.IconFontView_stroke_color, resColor(R.color.black10))
        strokeWidth = a.getDimension(R.styleable.IconFontView_stroke_width, DEFAULT_STROKE_WIDTH)
        a.recycle()
    }

    fun isStrokeEnabled(): Boolean = strokeEnabled

    fun setStrokeEnabled(enabled: Boolean) {
        strokeEnabled = enabled
        invalidateSafely()
    }

    fun setStrokeColor(color: Int) {
        strokeColor = color
        invalidateSafely()
    }

    fun setStrokeWidth(width: Float) {
        strokeWidth = width
        invalidateSafely()
    }

    private fun invalidateSafely() {
        // invalidate must run on the UI thread, while postInvalidate queues the redraw there from
        // other threads.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            invalidate()
        } else {
            postInvalidate()
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        when (ev.action) {
            // Press state is set before the superclass sees the event.
            MotionEvent.ACTION_DOWN -> delegate.pressed = true
            MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> delegate.pressed = false
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun onDraw(canvas: Canvas) {
        if (strokeEnabled) {
            strokePaint.also {
                it.textSize = paint.textSize
                it.typeface = iconFontFamily
                it.flags = paint.flags
                it.style = Paint.Style.STROKE
                it.color = strokeColor
                // Scales the outline's alpha by the text paint's alpha: a stroke alpha of 200 with
                // a paint alpha of 128 gives 200*128/255 = 100 after integer division.
                it.alpha = Color.alpha(strokeColor) * paint.alpha / 255
                it.strokeWidth = strokeWidth
            }
            val drawText = text.toString()
            // Centres the outline horizontally within the full view width, at the text's baseline.
            canvas.drawText(
                drawText,
                (width - strokePaint.measureText(drawText)) / 2,
                baseline.toFloat(),
                strokePaint
            )
        }
        // Drawing the outline first leaves the filled glyphs on top of it.
        super.onDraw(canvas)
    }

    override fun setPressed(pressed: Boolean) {
        super.setPressed(pressed)
        delegate.pressed = pressed
    }

    companion object {

        private const val DEFAULT_STROKE_ENABLED = false
        private const val DEFAULT_STROKE_WIDTH = 0.5f

        /**
         * Shared by every instance. Existing views keep the typeface applied in init, but their
         * outlines read this field at each draw.
         */
        private var iconFontFamily: Typeface? = null
        private var iconFontFamilyId: Int = 0

        /**
         * Only records the id. The next instance's init resolves it, and only if no Typeface is
         * set yet.
         */
        fun setIconFontFamily(@FontRes fontFamilyId: Int) {
            IconFontView.iconFontFamilyId = fontFamilyId
        }

        fun setIconFontFamily(fontFamily: Typeface) {
            IconFontView.iconFontFamily = fontFamily
        }

    }
}
