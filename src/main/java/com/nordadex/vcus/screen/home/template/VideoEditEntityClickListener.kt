/*
 * Routes a list item click to one of four host pages by pageType: opening a banner, handling a
 * bottom-preview tab, sharing to a platform, or picking a font. Each branch casts the page and
 * data to its own types, so a mismatch throws ClassCastException. The share branch works out where
 * the share started, logs the platform click with that source, then either hands the platform to
 * the page view model or shares the exported file directly. Bottom-preview clicks return true and
 * every other branch returns false.
 */
package com.nordadex.vcus.screen.home.template

import androidx.lifecycle.lifecycleScope
import com.miraclevision.vcus.R
import com.nordadex.uikit.rv.BaseRecyclerViewAdapter
import com.nordadex.vcus.basic.BasicPage
import com.nordadex.vcus.model.datasource.database.entity.BannerEntity
import com.nordadex.vcus.model.datasource.database.entity.FontEntity
import com.nordadex.vcus.model.repository.analytics.ShareFrom
import com.nordadex.vcus.screen.video.edit.ShareMode
import com.nordadex.vcus.screen.video.edit.StudioEditType
import com.nordadex.vcus.screen.video.edit.VideoStudioDisplayMode
import com.nordadex.vcus.screen.video.edit.page.VideoPreviewBottomPage
import com.nordadex.vcus.screen.video.edit.page.VideoPreviewTabType
import com.nordadex.vcus.screen.video.edit.page.VideoSharePage
import com.nordadex.vcus.screen.video.edit.tab.text.TextFontPage
import com.nordadex.vcus.util.ProcessUtil
import com.nordadex.vcus.util.ShareUtil
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers

class VideoEditEntityClickListener<T>(
    private val page: BasicPage<*>,
    private val pageType: Int
) : BaseRecyclerViewAdapter.OnEntityClickListener<T> {

    /**
     * T is not checked here; each branch casts data at runtime to the type it needs.
     */
    override fun onClick(position: Int, data: T): Boolean = when (pageType) {
        TYPE_TEMPLATE -> {
            page as TemplatePage
            data as BannerEntity
            // The banner handler runs on the IO dispatcher in the page's lifecycle scope, so it is
            // cancelled when that scope ends, and the click returns false without waiting for it.
            page.lifecycleScope.launch(Dispatchers.IO) { TemplatePage.bannerClickBlock(data, position, page) }
            false
        }
        TYPE_BOTTOM_PREVIEW -> {
            page as VideoPreviewBottomPage
            data as VideoPreviewTabType
            // Only the share icon opens the save view; any other icon does nothing, yet both paths
            // return true.
            when (data.iconFontResId) {
                R.string.ic_all_share -> {
                    page.pageViewModel.showVideoSave(false)
                    true
                }
                else -> {
                    true
                }
            }
        }
        TYPE_SHARE -> {
            page as VideoSharePage
            data as String
            // While ProcessUtil reports processing, the click is ignored entirely, with no
            // tracking and no share.
            if (!ProcessUtil.isProcessing()) {
                val studioViewModel = page.studioViewModelLazy.value
                val generalLogParam = studioViewModel.run {
                    val isSlomo = editState.editType == StudioEditType.SLOMO
                    val isWorkPreview = page.pageViewModel.isWorkPreview()
                    val isPreview = page.pageViewModel.isPreviousDisplayMode(VideoStudioDisplayMode.Preview)
                    // The first match wins, in the order work preview, then studio preview, then
                    // slow motion, even though isSlomo is computed first. For example, a slomo
                    // edit opened from work preview logs WORK_PREVIEW, and when none of the three
                    // holds the source is TEMPLATE_EXPORT.
                    val shareFrom = when {
                        isWorkPreview -> {
                            ShareFrom.WORK_PREVIEW
                        }
                        isPreview -> {
                            ShareFrom.STUDIO_PREVIEW
                        }
                        isSlomo -> {
                            ShareFrom.SLOMO_EXPORT
                        }
                        else -> {
                            ShareFrom.TEMPLATE_EXPORT
                        }
                    }
                    shareFrom
                }
                page.studioViewModelLazy.value.analyticsRepository.trackSharePagePlatformClick(platform = data, shareFrom = generalLogParam)
                if (page.pageViewModel.shareMode == ShareMode.SHARE_VCUS) {
                    // The platform is posted to messageData and the previous display mode restored
                    // only when the tips helper returns false; when it returns true, nothing more
                    // happens.
                    if (!ShareUtil.showSharePlatformNotInstallTipsIfNeeded(page.requireActivity(), data)) {
                        page.pageViewModel.messageData.value = data
                        page.pageViewModel.restorePreviousMode()
                    }
                } else {
                    // savePath is null when exportInfo is null. That null is passed on
                    // as is.
                    ShareUtil.shareVideoToPlatform(page.requireActivity(), data, page.studioViewModelLazy.value.exportInfo?.savePath)
                }
            }
            false
        }
        else -> {
            page as TextFontPage
            data as FontEntity
            page.onFontClicked(position, data)
            false
        }
    }

    companion object {
        const val TYPE_TEMPLATE = 0
        const val TYPE_BOTTOM_PREVIEW = 1
        const val TYPE_SHARE = 2
    }

}
