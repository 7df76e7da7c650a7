/*
 * Shows one tag's text templates in a three-column grid and keeps its highlighted cell in step
 * with the shared text and studio view models. The page reads its tag id from arguments, fills the
 * adapter from templateUiState, refreshes single cells from selectedTemplateFlowView, and follows
 * the applied, to-apply and selected-tag LiveData. Impressions are reported per attached cell and
 * per visible range, but only while this page's tag is the selected one. A template is applied to
 * the timeline only by the page whose tag matches its categoryId, so sibling pages just update
 * their highlight.
 */
package com.nordadex.vcus.screen.video.edit.tab.text

import android.os.Bundle
import android.view.View
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.miraclevision.vcus.R
import com.nordadex.uikit.rv.AdapterDataBuilder
import com.nordadex.uikit.rv.BaseRecyclerViewAdapter
import com.nordadex.vcus.basic.BasicPage
import com.nordadex.vcus.model.datasource.database.entity.TextTemplateEntity
import com.nordadex.vcus.model.datasource.database.entity.TextTemplateTagEntity
import com.nordadex.vcus.screen.video.edit.VideoStudioViewModel
import com.nordadex.vcus.screen.video.edit.info.TextClipInfo
import app.databinding.ListBinding
import com.nordadex.vcus.screen.video.edit.tab.music.PageEntityClickListener
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

class TextTemplateGridPage : BasicPage<ViewDataBinding>(R.layout.text_template_grid_page) {

    /**
     * Taken from the grandparent fragment's ViewModelProvider, so every grid page created under
     * that grandparent shares one instance and one selection state.
     */
    val textViewModel: TextPageViewModel by lazy {
        ViewModelProvider(requireParentFragment().requireParentFragment())[TextPageViewModel::class.java]
    }

    private val studioViewModel: VideoStudioViewModel by lazy {
        ViewModelProvider(screen).get(VideoStudioViewModel::class.java)
    }

    /**
     * Set in onBindingCreated from the TAG_MID argument, or EMPTY_MID when it is absent; every
     * filter below compares mId or categoryId against it.
     */
    var tagMid: String = ""

    val templateAdapter: BaseRecyclerViewAdapter by lazy {
        BaseRecyclerViewAdapter(requireContext())
    }

    private val templateLayoutManager: GridLayoutManager by lazy {
        GridLayoutManager(
            requireContext(), 3, RecyclerView.VERTICAL, false)
    }

    companion object {
        const val TAG_MID = "tagMid"
        const val EMPTY_MID = "empty"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableViewInstanceSave()
    }

    override fun onBindingCreated(binding: ViewDataBinding, savedInstanceState: Bundle?) {
        binding as ListBinding

        tagMid = arguments?.getString(TAG_MID) ?: EMPTY_MID

        binding.recyclerView.adapter = templateAdapter
        binding.recyclerView.layoutManager = templateLayoutManager
        binding.recyclerView.addItemDecoration(TextItemDecoration())
        binding.recyclerView.addOnChildAttachStateChangeListener(object : RecyclerView.OnChildAttachStateChangeListener {
            override fun onChildViewAttachedToWindow(view: View) {
                // Only the page whose tag is currently selected reports an impression, for the
                // attached cell's layout position.
                if (textViewModel.selectedTemplateTag.value?.mId == tagMid) {
                    val position =
                        binding.recyclerView.getChildLayoutPosition(view)
                    lifecycleScope.launch {
                        textViewModel.trackTextTemplateImpression(tagMid, position)
                    }
                }
            }

            override fun onChildViewDetachedFromWindow(view: View) {

            }
        })

        templateAdapter.setOnEntityClickListener(TextTemplateEntity::class.java, PageEntityClickListener(this, 2))

        lifecycleScope.launch {
            textViewModel.templateUiState.collect(object : FlowCollector<TextTemplateUiState> {
                override suspend fun emit(value: TextTemplateUiState) {
                    // An empty update, a missing tag or a tag with no templates is skipped, so the
                    // grid keeps its previous items instead of being cleared.
                    if (value.textTemplateTags.isNotEmpty()) {
                        val textTemplateTagEntity = value.textTemplateTags.find { it.mId == tagMid }
                        if (textTemplateTagEntity != null && textTemplateTagEntity.templates.isNotEmpty()) {
                            templateAdapter.updateItemEntities(
                                AdapterDataBuilder.create()
                                    .addEntities(textTemplateTagEntity.templates, TextTemplateGridViewHolder::class.java)
                                    .build())
                            // After the items are replaced, the selected text clip's template is
                            // selected again so the highlight survives a reload.
                            val curClip = studioViewModel.timelineInfoManager.selectedClipInfoLiveData.value
                            if (curClip is TextClipInfo) {
                                selectEntity(curClip.template)
                            }
                        }
                    }
                }
            })
        }

        lifecycleScope.launch {
            textViewModel.selectedTemplateFlowView.collect(object: FlowCollector<TextTemplateEntity?> {
                override suspend fun emit(value: TextTemplateEntity?) {
                    // Null emissions are ignored, and a template from another tag leaves this
                    // page's cells untouched.
                    val entity = value ?: return
                    if (entity.categoryId == tagMid) {
                        templateAdapter.notifyItemChanged(entity)
                    }
                }
            })
        }

        textViewModel.appliedTemplate.observe(viewLifecycleOwner) {
            selectEntity(it)
        }
        textViewModel.templateToApply.observe(viewLifecycleOwner) {
            onTemplateEntityChanged(it)
        }

        textViewModel.selectedTemplateTag.observe(viewLifecycleOwner) {
            onTagEntityChanged(it)
        }
    }

    fun onTagEntityChanged(entity: TextTemplateTagEntity) {
        val firstVisibleItem: Int
        val lastVisibleItem: Int
        // The visible range is read before the coroutine starts, so the range reported is the one
        // at the moment of selection.
        if (entity.mId == tagMid) {
            firstVisibleItem = templateLayoutManager.findFirstVisibleItemPosition()
            lastVisibleItem = templateLayoutManager.findLastVisibleItemPosition()
            lifecycleScope.launch {
                textViewModel.trackTextTemplateImpressions(tagMid, firstVisibleItem, lastVisibleItem)
            }
        }
    }

    fun onTemplateEntityChanged(entity: TextTemplateEntity) {
        // Every page updates its highlight, but only the page owning the template's tag applies
        // it, so one change applies the template once.
        selectEntity(entity)
        if (entity.categoryId == tagMid) {
            lifecycleScope.launch {
                studioViewModel.timelineInfoManager.applyTextTemplate(entity)
            }
        }
    }

    private fun selectEntity(template: TextTemplateEntity?) {
        // A null or "none" template selects position 0; a template of this tag selects its own
        // cell; a template of another tag clears the selection with -1.
        if (template == null || template.isNone()) {
            templateAdapter.setCurrentSelectPosition(0)
        } else {
            if (template.categoryId == tagMid) {
                templateAdapter.setCurrentSelectEntity(template)
            } else {
                templateAdapter.setCurrentSelectPosition(-1)
            }
        }

        val position = templateAdapter.getCurrentPosition()
        // When the adapter reports -1, for example for a template from another tag, no scroll
        // happens.
        if (position != -1 ) {
            (binding as ListBinding).recyclerView.scrollToPosition(position)
        }
    }

}
