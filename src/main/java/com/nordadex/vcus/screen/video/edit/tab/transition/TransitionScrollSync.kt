/*
 * Forwards each scroll delta of any list it is attached to onto the binding's first list, so that
 * both lists move by the same pixel amounts.
 */
package com.nordadex.vcus.screen.video.edit.tab.transition

import androidx.recyclerview.widget.RecyclerView
import app.databinding.SegmentPagerBinding

/** Mirrors the observed list's scrolling onto [binding]'s first list. */
class TransitionScrollSync(val binding: SegmentPagerBinding) : RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        binding.firstRecyclerView.scrollBy(dx, dy)
    }
}
