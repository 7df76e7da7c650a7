package com.nordadex.uikit.datamask

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * A frame that lays masks (empty, loading, permission...) over its content, by tag; the masks
 * come from the delegate set once at start.
 */
class DataMaskContainer @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    val maskContainerHelper = MaskContainerHelper()

    private val masks = HashMap<String, BaseMask>()

    fun showMask(tag: String) {
        val mask = masks[tag] ?: masksDelegate?.invoke(tag)?.also { masks[tag] = it } ?: return
        mask.show(this, maskContainerHelper)
    }

    /** Shows the mask of tag and hides the others. */
    fun showMaskOnly(tag: String) {
        masks.values.filter { it.tag != tag }.forEach { it.hide(this, maskContainerHelper) }
        showMask(tag)
    }

    fun hideAll() {
        masks.values.forEach { it.hide(this, maskContainerHelper) }
    }

    companion object {
        private var masksDelegate: ((tag: String) -> BaseMask?)? = null

        @JvmStatic
        fun setMasksDelegate(delegate: (tag: String) -> BaseMask?) {
            masksDelegate = delegate
        }
    }
}
