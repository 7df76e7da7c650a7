/*
 * Shows the user's saved works as a two-column grid and opens a chosen work in the video studio.
 * On binding, the page sets up the grid, the spacing and the shared adapter. It also registers an
 * "empty" mask and attaches click listeners for WorkEntity items and the settings button. Once
 * started, it asks the view model to reload works and observes its works value. It then shows
 * either the empty mask or the list. onWorkClicked prepares the repository with the tapped work
 * first, and navigates only if that succeeds.
 */
package com.nordadex.vcus.screen.home.myspace

import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import app.click.PageClickListener
import com.miraclevision.vcus.R
import com.nordadex.uikit.resString
import com.nordadex.uikit.rv.AdapterDataBuilder
import com.nordadex.uikit.rv.BaseRecyclerViewAdapter
import com.nordadex.uikit.setMargin
import com.nordadex.vcus.ToVideoStudioScreen
import com.nordadex.vcus.basic.BasicPage
import com.nordadex.vcus.model.datasource.database.entity.WorkEntity
import com.nordadex.vcus.screen.video.edit.StudioEditType
import com.nordadex.vcus.util.XToast
import app.databinding.SettingsScreenBindingBase
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.util.CommonHelpers
import androidx.core.graphics.Insets
import com.nordadex.vcus.screen.album.page.PageEntityClickListener

class MySpacePage : BasicPage<SettingsScreenBindingBase>(R.layout.my_space_page) {

    private val viewModel by viewModel<MySpaceViewModel>()
    /**
     * Lazy because requireContext only works once the page is attached, so the adapter is built on
     * first use in onBindingCreated.
     */
    private val adapter by lazy { BaseRecyclerViewAdapter(requireContext()) }

    override fun onBindingCreated(binding: SettingsScreenBindingBase, savedInstanceState: Bundle?) {
        binding.recyclerView.also { rv ->
            val layoutManager = GridLayoutManager(requireContext(), 2, GridLayoutManager.VERTICAL, false)
            rv.layoutManager = layoutManager
            // Mode 0 treats even positions as the left column, which only lines up with the
            // two-span layout manager above.
            rv.addItemDecoration(SpacingItemDecoration(0))
            rv.adapter = adapter
        }
        binding.maskContainer.maskContainerHelper.newBuilder()
            .setOnInflateViewListener("empty", CommonHelpers)
            .build()
        adapter.setOnEntityClickListener(WorkEntity::class.java, PageEntityClickListener(this, 1))
        binding.settingsButton.setOnClickListener(PageClickListener(this, 3))
    }

    override fun onApplyInsets(insets: Insets) {
        getBinding().topBar.setMargin(top = insets.top)
        getBinding().topBar.alpha = 1.0f
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        repeatOnStarted {
            // This returns as soon as the load is launched, so the list arrives later through the
            // observer below.
            viewModel.refreshWorks()

            viewModel.works.observe(viewLifecycleOwner) { workList ->
                if (workList.isEmpty()) {
                    getBinding().maskContainer.showMask("empty")
                }else {
                    getBinding().maskContainer.hideAll()
                    val builder = AdapterDataBuilder.create()
                    builder.addEntities(workList, WorkViewHolder::class.java)
                    adapter.updateItemEntities(builder.build(), false)
                }
            }
        }
    }

    companion object {
        fun onWorkClicked(page: MySpacePage, entity: WorkEntity) {
            page.lifecycleScope.launch {
                // init reports with a boolean whether the work's resources could be prepared.
                val ok = page.viewModel.workRepository.init(entity)
                if (ok) {
                    // Every work opens with the SLOMO edit type.
                    page.screen.navigate(ToVideoStudioScreen(
                        StudioEditType.SLOMO))
                } else {
                    XToast.error(resString(R.string.common_resource_broken))
                }
            }
        }
    }
}
