package scroll

import android.graphics.Rect
import app.widget.CenterRatioCalculator
import kotlin.math.abs

/**
 * Horizontal ratio for pages of itemWidth: 1 when a page's centre is on the parent's centre, 0
 * once it is a whole page width away.
 */
class HorizontalCenterRatioCalculator(private val itemWidth: Float) : CenterRatioCalculator {
    override fun calculateRatio(childRect: Rect, parentRect: Rect): Float =
        1 - abs(childRect.exactCenterX() - parentRect.exactCenterX()) / itemWidth
}
