/*
 * Frame layout that holds a single child view, 40dp wide and as tall as the layout, filled red and
 * exposed as the public view property.
 */
package com.nordadex.vcus.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.nordadex.uikit.getDp

class VideoClipListView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    val view = View(context).apply {
        setBackgroundColor(Color.RED)
    }

    init {
        addView(view, getDp(40), LayoutParams.MATCH_PARENT)
    }

}
