/*
 * A LinearLayout that holds the current segment index, starting at INVALID_INDEX, and an optional
 * callback that receives an index to move to the next video.
 */
package com.nordadex.vcus.screen.home.template.preview

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

import kotlin.jvm.JvmOverloads

class SegmentProgressView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet?) : LinearLayout(context, attributeSet, 0) {

    companion object {
        const val INVALID_INDEX = 0
    }

    var currentIndex = INVALID_INDEX

    var onClickNextVideo: ((index: Int) -> Unit)? = null
}
