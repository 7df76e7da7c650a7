/*
 * Once the banner list comes to rest, walks its attached children and asks each one that is a
 * BannerViewHolder to lazily start its video.
 */
package com.nordadex.vcus.screen.home.template

import androidx.recyclerview.widget.RecyclerView
import com.nordadex.vcus.screen.home.template.vh.BannerViewHolder
import app.databinding.TemplateBase

class BannerScrollListener(
    private val binding: TemplateBase
) : RecyclerView.OnScrollListener() {
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)

        // Only the idle state triggers the sweep, so dragging and settling start nothing and
        // videos begin only after motion ends.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            for (index in 0..binding.bannerList.childCount) {
                // The children come from binding.bannerList, not from the recyclerView argument.
                val view = binding.bannerList.getChildAt(index) ?: continue
                (binding.bannerList.getChildViewHolder(view) as? BannerViewHolder)?.lazyStartVideo()
            }
        }
    }
}
