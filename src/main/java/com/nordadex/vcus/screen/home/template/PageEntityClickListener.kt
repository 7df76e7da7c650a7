/*
 * Routes a list item click to one of four host pages chosen by pageType, casting the page and the
 * clicked data to the types that branch expects, then passing on the selection. Every branch
 * returns false except bottom-preview, which returns whatever the page's onTabClicked reports. A
 * page or data of the wrong type makes the bare casts throw ClassCastException.
 */
package com.nordadex.vcus.screen.home.template

import com.nordadex.uikit.rv.BaseRecyclerViewAdapter
import com.nordadex.vcus.basic.BasicPage
import com.nordadex.vcus.model.datasource.database.entity.StickerTagEntity
import com.nordadex.vcus.model.datasource.database.entity.TransitionTempEntity
import com.nordadex.vcus.screen.video.edit.page.VideoPreviewTabType
import com.nordadex.vcus.screen.video.edit.page.WorkPreviewBottomPage
import com.nordadex.vcus.screen.video.edit.tab.sticker.StickerTabPage
import com.nordadex.vcus.screen.video.edit.tab.transition.TransitionTemplatesPage

class PageEntityClickListener(
    private val page: BasicPage<*>,
    private val pageType: Int
) : BaseRecyclerViewAdapter.OnEntityClickListener<Any?> {

    /**
     * Any pageType other than the three constants, for example 3 or -1, falls to the
     * transition-template branch.
     */
    override fun onClick(position: Int, data: Any?): Boolean = when (pageType) {
        TYPE_TEMPLATE -> {
            page as TemplatePage
            // This cast only checks the type; the tag is not used, because selection goes by
            // position.
            data as TemplateUiState.TemplateTagUiState
            TemplatePage.templateViewModelOf(page).selectPage(position)
            false
        }
        TYPE_BOTTOM_PREVIEW -> {
            page as WorkPreviewBottomPage
            data as VideoPreviewTabType
            page.onTabClicked(data)
        }
        TYPE_STICKER -> {
            page as StickerTabPage
            data as StickerTagEntity
            // Sets the view model's selected tag, then moves the line selector and the tag pager
            // to the same position so all three agree.
            page.stickerViewModelLazy.value.selectedTagLive.value = data
            page.binding.apply {
                lineSelector.setSelectIndex(position, true)
                tagPager.setCurrentItem(position)
            }
            false
        }
        else -> {
            page as TransitionTemplatesPage
            data as TransitionTempEntity
            TransitionTemplatesPage.onTemplateClicked(page, position, data)
            false
        }
    }

    companion object {
        const val TYPE_TEMPLATE = 0
        const val TYPE_BOTTOM_PREVIEW = 1
        const val TYPE_STICKER = 2
    }

}
