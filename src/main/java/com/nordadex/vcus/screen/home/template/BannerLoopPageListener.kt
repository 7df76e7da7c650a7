/*
 * When the looping banner snaps to a new page, asks each attached child that is a BannerViewHolder
 * to lazily start its video; the new page index itself is never read.
 */
package com.nordadex.vcus.screen.home.template

import com.nordadex.uikit.rv.LoopLayoutManager
import com.nordadex.vcus.screen.home.template.vh.BannerViewHolder
import app.databinding.TemplateBase

class BannerLoopPageListener(
    private val binding: TemplateBase
) : LoopLayoutManager.LoopPagerSnapHelper.OnLoopPageListener {
    override fun onNextPage(index: Int) {
        for (i in 0..binding.bannerList.childCount) {
            val view = binding.bannerList.getChildAt(i) ?: continue
            (binding.bannerList.getChildViewHolder(view) as? BannerViewHolder)?.lazyStartVideo()
        }
    }
}
