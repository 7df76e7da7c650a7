/*
 * Lays out a horizontal strip of equal-width, data-bound item views in a FrameLayout, keeping
 * views only for items in the visible window. notifyDataChange turns the data into ItemState
 * spans, each width pixels wide. onLayoutChild then binds visible spans to holders at a given
 * scroll position, reusing holders by startX, taking new ones from a cache and recycling those
 * that leave view. The item whose span covers the scroll position becomes selected and is reported
 * through onItemSelectChange. onInit must run first, and until it gives a nonzero parentWidth,
 * layout does nothing.
 */
package com.nordadex.vcus.widget.scroll

import android.graphics.Rect
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.nordadex.uikit.UIKitContext
import com.nordadex.uikit.dp
import com.nordadex.uikit.safeGet

import java.util.LinkedList

abstract class ViewList<K, B : ViewDataBinding>(val layoutId: Int, val initOffsetX: Int = 0) {

    companion object {
        const val PAYLOAD_CONTENT = 1
    }


    private var parentWidth = 0
    private var initScrollX = 0

    private var currentScrollX = 0 // 当前scroll位置
    val dataList = arrayListOf<K>()

    /**
     * Span of one item in content pixels; for selection startX counts as inside and endX does not.
     */
    inner class ItemState(val data: K, val position: Int, val startX: Int, val endX: Int)

    private val statePool = arrayListOf<ItemState>()
    /**
     * displayPool holds holders attached to rootView, cachePool detached holders waiting for
     * reuse, and templatePool is scratch space for onLayoutChild.
     */
    private val displayPool = LinkedList<ItemViewHolder>()
    private val cachePool = LinkedList<ItemViewHolder>()
    private val templatePool = LinkedList<ItemViewHolder>()

    private var selectViewHolder: ItemViewHolder? = null

    inner class ItemViewHolder(var itemState: ItemState, val binding: B) {
        /**
         * Places the view at initScrollX + startX with the given width, without applying
         * currentScrollX; e.g. initScrollX 540, startX 200, width 100 gives left 740, right 840.
         */
        fun location() {
            binding.root.left = initScrollX
            binding.root.right = initScrollX + width
            binding.root.offsetLeftAndRight(itemState.startX)
        }

        /**
         * Callers must also drop the holder from displayPool, as onLayoutChild does.
         */
        fun recycle() {
            rootView.removeView(binding.root)
            cachePool.add(this)
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun onCreateView(): B {
        return DataBindingUtil.inflate<ViewDataBinding>(
            LayoutInflater.from(UIKitContext.context), layoutId, null, false, null
        ) as B
    }

    private fun createAndBindItemViewState(itemState: ItemState): ItemViewHolder {
        // Takes the most recently cached holder or inflates a new binding, attaches it width wide
        // and full height, and binds with an empty payload, meaning a full bind.
        val state = cachePool.removeLastOrNull() ?: ItemViewHolder(itemState, onCreateView())
        state.itemState = itemState
        rootView.addView(state.binding.root, width, ViewGroup.LayoutParams.MATCH_PARENT)
        onBindViewHolder(state, itemState.data, state.binding, itemState.position, emptyList())
        return state
    }

    fun findPosition(position: Int): ItemState? {
        return statePool.safeGet(position)
    }

    fun findSelectPositionItem(): ItemState? {
        return findPosition(selectPosition)
    }

    abstract fun onBindViewHolder(viewholder: ItemViewHolder, data: K, binding: B, position: Int, playload: List<Any>)

    open fun onItemSelectChange(viewHolder: ItemViewHolder, isSelect: Boolean, fromGesture: Boolean) {}

    private fun isVisible(startX: Int, endX: Int): Boolean {
        // Screen x is initScrollX - currentScrollX + x; with parentWidth 1000, initScrollX 500 and
        // currentScrollX 200, span 500–600 starts at 800 and shows, while span 800–900 starts at
        // 1100 and does not.
        return if (initScrollX - currentScrollX + startX > parentWidth) {
            false
        } else initScrollX - currentScrollX + endX >= 0
    }

    private fun log(msg: String) {
        // rootView is lateinit, so this throws before onInit.
        if (rootView !is VideoScrollGroup.MainScrollContent) {
            Log.e("csx", msg)
        }
    }


    lateinit var rootView: FrameLayout

    lateinit var scrollGroup: VideoScrollGroup

    fun onInit(
        scrollGroup: VideoScrollGroup,
        rootView: FrameLayout,
        parentWidth: Int,
        initScrollX: Int = parentWidth / 2
    ) {
        this.scrollGroup = scrollGroup
        this.rootView = rootView
        this.parentWidth = parentWidth
        this.initScrollX = initScrollX
    }


    abstract val width: Int


    fun onLayoutChild(fromGesture: Boolean, scrollX: Int = currentScrollX) {
        // A zero width means onInit has not run, so notifyDataChange before it only builds spans.
        if (0 == parentWidth) {
            return
        }
        currentScrollX = scrollX

        templatePool.clear()

        // Every displayed holder starts here; each one claimed by a visible span is removed, and
        // those left at the end are recycled.
        templatePool.addAll(displayPool)
        statePool.forEach {
            if (isVisible(it.startX, it.endX)) {
                // Matching by startX instead of by ItemState keeps a view in its slot after
                // notifyDataChange rebuilds the spans; it is only rebound.
                var stateView = templatePool.find { vh -> vh.itemState.startX == it.startX }
                if (stateView != null) {
                    templatePool.remove(stateView)
                    if (stateView.itemState !== it) {
                        stateView.itemState = it
                        onBindViewHolder(stateView, it.data, stateView.binding, it.position, emptyList())
                    }
                } else {
                    stateView = createAndBindItemViewState(it)
                    displayPool.add(stateView)
                }
                stateView.location()
                // The visible span containing scrollX becomes selected, e.g. width 100 and scrollX
                // 250 select span 200–300; if no visible span covers it, the old selection stays.
                if ((it.startX <= scrollX) && (it.endX > scrollX)) {
                    if (selectViewHolder == stateView) {

                    } else {
                        selectViewHolder?.run {
                            onItemSelectChange(this, false, fromGesture)
                        }
                        selectViewHolder = stateView
                        onItemSelectChange(stateView, true, fromGesture)
                    }
                }

            }
        }

        templatePool.forEach {
            displayPool.remove(it)
            it.recycle()
        }
        templatePool.clear()
        rootView.invalidate()
    }

    fun getScrollLength(): Int {
        // Item count times width, without initOffsetX.
        return dataList.size * width
    }

    val selectPosition: Int
        get() {
            // Gives 0 when nothing is selected yet, the same as the first item.
            return selectViewHolder?.itemState?.position ?: 0
        }

    fun notifyDataChange(datas: List<K>) {
        dataList.clear()
        dataList.addAll(datas)
        statePool.clear()
        dataList.forEachIndexed { index, k ->
            val startX = initOffsetX + width * index
            val endX = startX + width
            statePool.add(ItemState(k, index, startX, endX))
        }
        onLayoutChild(false)
    }

    fun notifyItemChange(data: K) {
        // Only the first displayed holder whose data is equal is rebound, with PAYLOAD_CONTENT so
        // onBindViewHolder can do a partial update.
        val match = displayPool.firstOrNull { it.itemState.data == data }
        match?.let {
            onBindViewHolder(it, data, it.binding, it.itemState.position, arrayListOf(PAYLOAD_CONTENT))
        }
    }

    /********************************* Click Event *********************************/

    val childClickMap = LinkedHashMap<View, ItemViewHolder>(16)

    fun addOnChildClick(view: View, itemViewHolder: ItemViewHolder) {
        childClickMap[view] = itemViewHolder
    }

    fun removeOnChildClick(view: View) {
        childClickMap.remove(view)
    }

    private val clickArea = Rect()

    fun calculateHotArea(view: View): Rect {
        // Builds the hit box from the view's bounds minus its margins, grown by 4dp per side,
        // moved down by half rootView's height minus the view's center, then across by initScrollX
        // + initOffsetX / 2 - currentScrollX + startX. The Rect is one shared field overwritten on
        // each call, and the view must be in childClickMap.
        val y = rootView.measuredHeight / 2 - (view.top + view.bottom) / 2
        clickArea.set(view.left, view.top, view.right, view.bottom)
        clickArea.offset(-((view.layoutParams as? ViewGroup.MarginLayoutParams)?.leftMargin ?: 0),
            -((view.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0))
        clickArea.inset((-4).dp, (-4).dp)
        clickArea.offset(initScrollX + (initOffsetX / 2), y)
        clickArea.offset(-currentScrollX, 0)
        clickArea.offset(childClickMap[view]!!.itemState.startX, 0)
        return clickArea
    }


    open fun onItemChildClick(view: View, viewholder: ItemViewHolder) {

    }


    fun handleTapEvent(event: MotionEvent): Boolean {
        // Views are checked in the order they were added, and only the first hit gets the click.
        childClickMap.keys.forEach {
            if (calculateHotArea(it).contains(event.x.toInt(), event.y.toInt())) {
                onItemChildClick(it, childClickMap[it]!!)
                return true
            }

        }
        return false
    }

    //计算当前选中项已滑过的比例（0~1）
    fun calculateSelectScrollFraction(): Float {
        // Span 300–400 with currentScrollX 350 gives 0.5; positions outside the span clamp to 0 or
        // 1.
        return selectViewHolder?.run {
            ((currentScrollX - itemState.startX) / (itemState.endX - itemState.startX).toFloat())
                .coerceAtLeast(0f)
                .coerceAtMost(1f)
        } ?: 0f
    }

}
