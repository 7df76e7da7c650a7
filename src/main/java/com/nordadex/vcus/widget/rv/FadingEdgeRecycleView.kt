/*
 * RecyclerView whose four fading edges are switched on or off by flags. fadingEdge() sets any
 * subset of them.
 */
package com.nordadex.vcus.widget.rv

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView

class FadingEdgeRecycleView @JvmOverloads constructor(ctx: Context, attrs: AttributeSet) : RecyclerView(ctx, attrs) {

  var fadingTop = false
  var fadingBottom = false
  var fadingLeft = false
  var fadingRight = false

  /**
   * Bottom, right and left return full strength when enabled, whatever the scroll position; these
   * values matter only where View's fading edges are enabled.
   */
  override fun getBottomFadingEdgeStrength(): Float {
    return if (fadingBottom) 1f else 0f
  }

  override fun getTopFadingEdgeStrength(): Float {
    return when {
      // Only the top edge uses RecyclerView's own strength, so it fades depending on scroll rather
      // than at a fixed strength.
      fadingTop -> super.getTopFadingEdgeStrength()
      else -> 0f
    }
  }

  override fun getRightFadingEdgeStrength(): Float {
    return if (fadingRight) 1f else 0f
  }

  override fun getLeftFadingEdgeStrength(): Float {
    return if (!fadingLeft) 0f else 1f
  }
}

/**
 * Each omitted argument defaults to the current flag, so fadingEdge(view, fadingTop = true)
 * changes only the top edge.
 */
fun fadingEdge(
  fadingEdgeRecycleView: FadingEdgeRecycleView,
  fadingLeft: Boolean = fadingEdgeRecycleView.fadingLeft,
  fadingTop: Boolean = fadingEdgeRecycleView.fadingTop,
  fadingRight: Boolean = fadingEdgeRecycleView.fadingRight,
  fadingBottom: Boolean = fadingEdgeRecycleView.fadingBottom
) {
  fadingEdgeRecycleView.fadingLeft = fadingLeft
  fadingEdgeRecycleView.fadingTop = fadingTop
  fadingEdgeRecycleView.fadingRight = fadingRight
  fadingEdgeRecycleView.fadingBottom = fadingBottom
}
