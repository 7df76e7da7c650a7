/*
 * Handles entity clicks for two tabs, chosen by a type code. With type 0, the page, binding and
 * data are cast to FrameTabPage, CategoryBaseBinding and RatioInfo. Any other value treats them as
 * the text tab, its sub-tab binding and a TextSubTabType, and a mismatched combination throws
 * ClassCastException at the casts.
 */
package com.nordadex.vcus.screen.video.edit.tab.frame

import androidx.databinding.ViewDataBinding
import androidx.lifecycle.lifecycleScope
import app.databinding.BaseSubTabBinding
import app.databinding.CategoryBaseBinding
import com.nordadex.uikit.rv.BaseRecyclerViewAdapter
import com.nordadex.vcus.basic.BasicPage
import com.nordadex.vcus.screen.video.edit.tab.text.TextSubTabType
import com.nordadex.vcus.screen.video.edit.tab.text.TextTabPage
import com.nordadex.vcus.util.ProcessUtil
import kotlinx.coroutines.launch

class TabItemClickListener<T>(
    private val page: BasicPage<*>,
    private val binding: ViewDataBinding,
    private val type: Int
) : BaseRecyclerViewAdapter.OnEntityClickListener<T> {

    override fun onClick(position: Int, data: T): Boolean {
        when (type) {
            0 -> {
                val newPage = page as FrameTabPage
                val newBinding = binding as CategoryBaseBinding
                val newData = data as RatioInfo
                // While ProcessUtil reports processing, the click is dropped before the highlight
                // or the ratio can change.
                if (ProcessUtil.isProcessing()) return false
                newPage.ratioAdapter.setCurrentSelectPosition(position)
                newBinding.recyclerView.smoothScrollToPosition(position)
                // Stops playback before the ratio change and refreshes the borders afterwards. The
                // coroutine runs in the page's lifecycleScope, so it is cancelled if the page is
                // destroyed.
                newPage.lifecycleScope.launch {
                    newPage.studioViewModel.stopPlayer()
                    newPage.studioViewModel.changeAspectRatio(newData.ratio)
                    newPage.studioViewModel.timelineInfoManager.applyAllBorder(false)
                }
            }
            else -> {
                val newPage = page as TextTabPage
                val newBinding = binding as BaseSubTabBinding
                val newData = data as TextSubTabType
                newPage.onSubTabSelected(newBinding, position, newData)
            }
        }
        return false
    }

}
