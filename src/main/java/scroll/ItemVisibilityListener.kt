/*
 * Both scroll callbacks share one scan of the attached children, which rates each child with the
 * calculator against the list's own bounds. onScrolled forwards the ratios, clamped, for fading.
 * Settling to idle runs activateVisibleItem, which picks the highest raw ratio and moves
 * activePosition to it. activePosition is the only state kept, and subclasses react through the
 * open hooks.
 */
package scroll

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.widget.CenterRatioCalculator

/**
 * Keeps one item of a list active: when scrolling stops, the item whose centre the calculator
 * rates nearest the list's centre becomes active and the one before it inactive. While
 * scrolling, each visible item gets its ratio (0 to 1) through onItemAlphaChanged.
 */
abstract class ItemVisibilityListener(
    private val recyclerView: RecyclerView,
    private val calculator: CenterRatioCalculator,
) : RecyclerView.OnScrollListener() {

    /**
     * Holds NO_POSITION until an item is first activated. activateVisibleItem never activates the
     * same position twice in a row.
     */
    var activePosition = RecyclerView.NO_POSITION

    open fun onActive(position: Int) {}

    open fun onActive(holder: RecyclerView.ViewHolder?, position: Int) = onActive(position)

    open fun onInactive(position: Int) {}

    open fun onItemAlphaChanged(position: Int, alpha: Float) {}

    open fun findItemView(position: Int): View? = recyclerView.layoutManager?.findViewByPosition(position)

    fun inactivate(position: Int) = onInactive(position)

    fun activateVisibleItem() {
        var best = RecyclerView.NO_POSITION
        // Starts below any ratio, so even a negative ratio can win. On a tie the earlier child
        // stays: for example, ratios 0.2, 0.8 and 0.8 pick the second child.
        var bestRatio = Float.NEGATIVE_INFINITY
        forEachVisible { position, ratio ->
            if (ratio > bestRatio) {
                best = position
                bestRatio = ratio
            }
        }
        if (best == RecyclerView.NO_POSITION || best == activePosition) return
        if (activePosition != RecyclerView.NO_POSITION) inactivate(activePosition)
        activePosition = best
        // The holder is null when the position has no bound ViewHolder; the default onActive
        // ignores it.
        onActive(recyclerView.findViewHolderForAdapterPosition(best), best)
    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) activateVisibleItem()
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        // Ratios are clamped only here. An item whose centre is 1.5 page widths off rates -0.5 raw
        // but reports an alpha of 0.
        forEachVisible { position, ratio -> onItemAlphaChanged(position, ratio.coerceIn(0f, 1f)) }
    }

    private inline fun forEachVisible(action: (Int, Float) -> Unit) {
        val parentRect = Rect(0, 0, recyclerView.width, recyclerView.height)
        for (i in 0 until recyclerView.childCount) {
            val position = recyclerView.getChildAdapterPosition(recyclerView.getChildAt(i))
            if (position == RecyclerView.NO_POSITION) continue
            val view = findItemView(position) ?: continue
            action(position, calculator.calculateRatio(Rect(view.left, view.top, view.right, view.bottom), parentRect))
        }
    }
}
