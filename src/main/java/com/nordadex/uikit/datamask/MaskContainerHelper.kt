/*
 * Holds, per mask tag, an inflate listener and the view ids to bind, plus one click listener
 * shared by all tags. A Builder fills its own map, and build publishes that map onto the outer
 * helper. Both fields stay null until build runs.
 */
package com.nordadex.uikit.datamask

import android.view.View

/**
 * Per-container settings of the masks, by mask tag: an inflate listener and the views that get the
 * click listener.
 */
class MaskContainerHelper {

    var maskMap: MutableMap<String, MaskActions>? = null
        private set

    var onClickListener: View.OnClickListener? = null
        private set

    fun newBuilder() = Builder()

    inner class Builder {
        private val map = HashMap<String, MaskActions>()
        private var listener: View.OnClickListener? = null

        // Creates the entry for a tag on first use, so setOnInflateViewListener and bindView can
        // be called in any order.
        private fun actions(tag: String) = map.getOrPut(tag) { MaskActions(mutableListOf()) }

        fun setOnInflateViewListener(tag: String, listener: OnInflateListener) = apply { actions(tag).onInflateListener = listener }

        fun bindView(tag: String, id: Int) = apply { actions(tag).maskActions.add(MaskAction(id, tag)) }

        fun bindClickListener(listener: View.OnClickListener) = apply { this.listener = listener }

        fun build(): MaskContainerHelper {
            // Hands over the builder's own map, not a copy, so later calls on the same builder
            // still change the helper.
            maskMap = map
            onClickListener = listener
            return this@MaskContainerHelper
        }
    }
}
