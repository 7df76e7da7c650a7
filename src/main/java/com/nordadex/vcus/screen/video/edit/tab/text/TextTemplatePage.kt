/*
 * Shows text template categories as a horizontal tag list above a pager that holds one
 * TextTemplateGridPage per tag. Collecting templateUiState fills the tag adapter and the pager
 * count. It selects the first tag, or, when the studio's selected clip is a TextClipInfo with a
 * template, the tag whose mId matches that template's categoryId, then scrolls the list and
 * switches the pager to that tag. Tag clicks and page changes go to TextTemplateClickListener and
 * TextTemplatePageChangeListener. The pager adapter reads tags from the current state value, so
 * count must never exceed that list.
 */
package com.nordadex.vcus.screen.video.edit.tab.text

import android.os.Bundle
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.miraclevision.vcus.R
import com.nordadex.uikit.dp
import com.nordadex.uikit.rv.AdapterDataBuilder
import com.nordadex.uikit.rv.BaseRecyclerViewAdapter
import com.nordadex.uikit.rv.FastCenterScrollLayoutManager
import com.nordadex.vcus.basic.BasicPage
import com.nordadex.vcus.model.datasource.database.entity.TextTemplateTagEntity
import com.nordadex.vcus.screen.video.edit.VideoStudioViewModel
import com.nordadex.vcus.screen.video.edit.info.TextClipInfo
import com.nordadex.vcus.widget.rv.SpaceHorizontalItemDecoration
import app.databinding.ViewPagerBinding
import kotlinx.coroutines.launch

class TextTemplatePage : BasicPage<ViewDataBinding>(R.layout.text_template_page) {

    /**
     * Scoped to the parent fragment, so every child page of that parent shares one instance.
     */
    val textViewModel: TextPageViewModel by lazy {
        ViewModelProvider(requireParentFragment())[TextPageViewModel::class.java]
    }

    private val studioViewModel: VideoStudioViewModel by lazy {
        // The studio view model sits two fragment levels up; if this page is nested any shallower,
        // requireParentFragment throws.
        ViewModelProvider(requireParentFragment().requireParentFragment())[VideoStudioViewModel::class.java]
    }

    val tagAdapter by lazy { BaseRecyclerViewAdapter(requireContext()) }
    private val gridPageAdapter by lazy { TagPagerAdapter() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableViewInstanceSave()
    }

    override fun onBindingCreated(binding: ViewDataBinding, savedInstanceState: Bundle?) {
        val viewPagerBinding = binding as ViewPagerBinding
        val recyclerView = viewPagerBinding.recyclerView
        recyclerView.adapter = tagAdapter
        recyclerView.layoutManager =
            FastCenterScrollLayoutManager(
                requireContext(),
                RecyclerView.HORIZONTAL,
                false
            )
        recyclerView.addItemDecoration(SpaceHorizontalItemDecoration(16.dp, 8.dp, 16.dp))

        viewPagerBinding.viewPager.also { viewPager ->
            viewPager.isSaveEnabled = false
            viewPager.adapter = gridPageAdapter
        }
        tagAdapter.setOnEntityClickListener(TextTemplateTagEntity::class.java, TextTemplateClickListener(this, binding))
        binding.viewPager.registerOnPageChangeCallback(TextTemplatePageChangeListener(this, binding))

        lifecycleScope.launch {
            textViewModel.templateUiState.collect { state ->
                if (state.textTemplateTags.isNotEmpty()) {
                    val builder = AdapterDataBuilder.create()
                        .addEntities(state.textTemplateTags, TextTemplateTagViewHolder::class.java)

                    tagAdapter.updateItemEntities(builder.build())
                    // Set from the same list the adapter indexes by position, so positions stay in
                    // range.
                    gridPageAdapter.count = state.textTemplateTags.size
                    gridPageAdapter.notifyDataSetChanged()

                    // Defaults to the first tag; the code below overrides this when the selected
                    // clip's template belongs to another tag.
                    textViewModel.selectedTemplateTag.value = state.textTemplateTags.first()

                    val clip = studioViewModel.timelineInfoManager.selectedClipInfoLiveData.value
                    if(clip != null){
                        if(clip is TextClipInfo){
                            clip.template?.also { selectedTemplate ->
                                // Select the tag that holds the clip's template
                                val selectTagIndex = state.textTemplateTags.indexOfFirst { textTemplate ->
                                    textTemplate.mId == selectedTemplate.categoryId
                                }
                                if(selectTagIndex != -1){
                                    textViewModel.selectedTemplateTag.value = state.textTemplateTags[selectTagIndex]

                                    tagAdapter.setCurrentSelectPosition(selectTagIndex)
                                    recyclerView.smoothScrollToPosition(selectTagIndex)
                                    // Posted rather than run directly, so the page switch runs
                                    // after this step has handed the new count to the pager.
                                    viewPagerBinding.viewPager.post(
                                        ViewPagerSwitchRunnable(viewPagerBinding, selectTagIndex)
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    inner class TagPagerAdapter : FragmentStateAdapter(this@TextTemplatePage) {

        var count: Int = 0

        /**
         * Maps each tag mId to an id assigned in first-seen order. Tags A and B get 0 and 1, and a
         * later C gets 2. If the list becomes C, A, they keep 2 and 0, so each tag keeps its
         * fragment.
         */
        private val tagItemIds = HashMap<Any?, Long>()

        override fun getItemCount(): Int {
            return count
        }

        override fun getItemId(position: Int): Long {
            val mId = textViewModel.templateUiState.value.textTemplateTags[position].mId
            return tagItemIds.getOrPut(mId) { tagItemIds.size.toLong() }
        }

        /**
         * An id counts as present only if it belongs to one of the first count tags in the current
         * state; FragmentStateAdapter drops the fragments whose ids fail this check.
         */
        override fun containsItem(itemId: Long): Boolean {
            return textViewModel.templateUiState.value.textTemplateTags.take(count)
                .any { tagItemIds[it.mId] == itemId }
        }

        override fun createFragment(position: Int): Fragment {
            val templateTagEntity = textViewModel.templateUiState.value.textTemplateTags[position]
            val fragment = TextTemplateGridPage()
            val bundle = Bundle()
            // The grid page receives only the tag's mId, under the key tagMid.
            bundle.putString("tagMid", templateTagEntity.mId)
            fragment.arguments = bundle
            return fragment
        }
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
