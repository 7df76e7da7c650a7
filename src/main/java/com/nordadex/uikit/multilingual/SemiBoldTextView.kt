/*
 * Draws AutoFitTextView text with a fill-and-stroke paint so glyphs look heavier; strokeWidth sets
 * that stroke, 0.8 by default or TAB_BOLD's 1.2, and redraws the view on each change.
 */
package com.nordadex.uikit.multilingual

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet

open class SemiBoldTextView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null
) : AutoFitTextView(context, attributeSet) {

   var strokeWidth = BOLD
       set(value) {
           field = value
           invalidate()
       }

    companion object {
        const val BOLD = 0.8f
        const val TAB_BOLD = 1.2f
    }

    override fun onDraw(canvas: Canvas) {
        paint.style = Paint.Style.FILL_AND_STROKE
        paint.strokeWidth = strokeWidth
        super.onDraw(canvas)
    }
}
