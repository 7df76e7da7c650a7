package app.widget

import android.graphics.Rect

/**
 * How near a child's centre lies to its parent's centre: 1 at the centre, falling towards 0 at
 * the edge that the implementation measures against.
 */
interface CenterRatioCalculator {
    fun calculateRatio(childRect: Rect, parentRect: Rect): Float
}
