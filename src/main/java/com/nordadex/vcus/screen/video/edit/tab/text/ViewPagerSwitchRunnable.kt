/*
 * Defers a pager switch to the position captured at construction until run.
 */
package com.nordadex.vcus.screen.video.edit.tab.text

import app.databinding.ViewPagerBinding

class ViewPagerSwitchRunnable(
    private val binding: ViewPagerBinding,
    private val position: Int,
) : Runnable {
    override fun run() {
        binding.viewPager.setCurrentItem(position)
    }
}
