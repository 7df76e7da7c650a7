/*
 * Handles a click on a text template tag. It stores the tag in the view model, highlights it,
 * scrolls the tag list to it and switches the pager to the same index, so tag positions and pages
 * must line up. A null entity clears the selected tag.
 */
package com.nordadex.vcus.screen.video.edit.tab.text

import app.databinding.ViewPagerBinding
import com.nordadex.uikit.rv.BaseRecyclerViewAdapter
import com.nordadex.vcus.model.datasource.database.entity.TextTemplateTagEntity

class TextTemplateClickListener(
    private val page: TextTemplatePage,
    private val binding: ViewPagerBinding
) : BaseRecyclerViewAdapter.OnEntityClickListener<TextTemplateTagEntity>{
    override fun onClick(
        position: Int,
        entity: TextTemplateTagEntity?
    ): Boolean {
        val viewModel = page.textViewModel

        viewModel.selectedTemplateTag.value = entity
        page.tagAdapter.setCurrentSelectPosition(position)
        binding.recyclerView.smoothScrollToPosition(position)
        binding.viewPager.setCurrentItem(position)

        return false
    }
}
