/*
 * Reports a filter impression to the page's view model each time a row attaches to the filter
 * RecyclerView, passing the row's layout position; detaching does nothing.
 */
package com.nordadex.vcus.screen.video.edit.tab.filter

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class FilterImpressionListener(
    private val page: FilterTabPage
) : RecyclerView.OnChildAttachStateChangeListener {

    override fun onChildViewAttachedToWindow(view: View) {
        val index = page.getBinding().filtersRecyclerView.getChildLayoutPosition(view)
        page.filterViewModel.trackFilterImpressionEvent(index)
    }

    override fun onChildViewDetachedFromWindow(view: View) {

    }
}
