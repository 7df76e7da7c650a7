/*
 * Dispatches RecyclerView entity clicks to one of four pages by the kind given at construction:
 * image, slow-motion, template tag, or video save. Page and entity are cast per kind. The last
 * branch takes every kind above 2 as well as negative ones.
 */
package com.nordadex.vcus.screen.album.page

import androidx.lifecycle.lifecycleScope
import com.nordadex.uikit.rv.BaseRecyclerViewAdapter
import com.nordadex.vcus.basic.BasicPage
import com.nordadex.vcus.model.repository.album.MediaInfo
import com.nordadex.vcus.screen.home.slomo.SlomoPage
import com.nordadex.vcus.screen.home.template.TemplateTagPage
import com.nordadex.vcus.screen.home.template.TemplateUiState
import com.nordadex.vcus.screen.video.edit.VideoStudioViewModel
import com.nordadex.vcus.screen.video.edit.page.VideoSavePage
import kotlinx.coroutines.launch

// Shared click listener; kind selects which page handles the click.
internal class PageEntityClickListener2<T>(private val page: BasicPage<*>, private val kind: Int): BaseRecyclerViewAdapter.OnEntityClickListener<T> {
    override fun onClick(position: Int, entity: T): Boolean {
        when (kind) {
            0 -> {
                page as ImagePage
                entity as MediaInfo
                // The click handling runs in the page's lifecycleScope, so it is cancelled if the
                // page lifecycle is destroyed first.
                page.lifecycleScope.launch {
                    EntityClickCoroutine(page, entity).run()
                }
            }

            1 -> {
                page as SlomoPage
                // Only the position is used here. Reading the lazy value creates the view model on
                // first access if needed.
                page.slomoViewModelLazy.value
                    .selectPage(position)
            }

            2 -> {
                page as TemplateTagPage
                page.onTemplateItemClick(entity as TemplateUiState.TemplateItemUiState)
            }

            else -> {
                page as VideoSavePage
                page.studioViewModel.selectSaveResolution(entity as VideoStudioViewModel.VideoSaveResolution)
            }
        }
        return false
    }
}
