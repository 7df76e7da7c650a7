package com.nordadex.vcus.screen.video.edit.tab.transition

import app.databinding.SegmentPagerBinding
import com.nordadex.uikit.widget.XSegmentButtonGroup

/**
 * The SLOMO transition tab's segment group: templates at 0, transitions at 1. Swiping is off, so
 * the pager follows the segment picked here.
 */
class TransitionTabSelectListener(val binding: SegmentPagerBinding, val page: TransitionTabPage) :
    XSegmentButtonGroup.OnSelectListener {
    override fun onSelect(position: Int, fromUser: Boolean) {
        binding.viewPager.setCurrentItem(position, false)
    }
}
