/*
 * Shows text animations in a three-column grid, keeps the highlighted cell in step with the
 * selected text clip's animation, and applies a tapped animation to the timeline as a preview. The
 * animation list flows from TextPageViewModel into the adapter. Selection changes come back from
 * VideoStudioViewModel's timeline manager and scroll the grid to the matching cell. Impressions
 * are reported for each cell as it attaches while the Animation sub-tab is active, and for the
 * whole visible range when that sub-tab is chosen.
 */
package com.nordadex.vcus.screen.video.edit.tab.text

import android.os.Bundle
import android.view.View
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.databinding.RecyclerBindingBase
import com.miraclevision.vcus.R
import com.nordadex.uikit.rv.AdapterDataBuilder
import com.nordadex.uikit.rv.BaseRecyclerViewAdapter
import com.nordadex.vcus.basic.BasicPage
import com.nordadex.vcus.model.datasource.database.entity.TextAnimEntity
import com.nordadex.vcus.screen.video.edit.VideoStudioViewModel
import com.nordadex.vcus.screen.video.edit.info.TextClipInfo
import com.nordadex.vcus.util.ProcessUtil
import kotlinx.coroutines.launch

class TextAnimPage : BasicPage<ViewDataBinding>(R.layout.text_anim_page) {

    companion object {
        private const val INITIAL_POSITION: Int = 0

        /**
         * Ignores every sub-tab but Animation; the visible range is read before launching, so it
         * reflects the grid at the moment of the switch.
         */
        fun onSubTabChanged(textAnimPage: TextAnimPage, type: TextSubTabType?) {
            if (type == TextSubTabType.Animation) {
                val first = textAnimPage.textAnimLayoutManager.findFirstVisibleItemPosition()
                val last = textAnimPage.textAnimLayoutManager.findLastVisibleItemPosition()
                textAnimPage.lifecycleScope.launch {
                    textAnimPage.textViewModel.trackTextAnimImpressions(first, last)
                }
            }
        }
    }

    /**
     * Scoped to the parent fragment, so every page using that parent with this class gets the same
     * instance and its shared state.
     */
    val textViewModel: TextPageViewModel by lazy {
        ViewModelProvider(requireParentFragment())[TextPageViewModel::class.java]
    }

    private val studioViewModel: VideoStudioViewModel by lazy {
        // Scoped to the screen owner rather than this page, so the timeline manager is shared
        // beyond this page.
        ViewModelProvider(screen)[VideoStudioViewModel::class.java]
    }

    val textAnimAdapter: BaseRecyclerViewAdapter by lazy {
        BaseRecyclerViewAdapter(requireContext())
    }

    private val textAnimLayoutManager: GridLayoutManager by lazy {
        // Three columns, vertical, not reversed.
        GridLayoutManager(requireContext(), 3, RecyclerView.VERTICAL, false)
    }

    override fun onBindingCreated(binding: ViewDataBinding, savedInstanceState: Bundle?) {
        val textAnimBinding = binding as RecyclerBindingBase

        with(textAnimBinding.recyclerView) {
            adapter = textAnimAdapter
            layoutManager = textAnimLayoutManager
            addItemDecoration(TextItemDecoration())

            addOnChildAttachStateChangeListener(object : RecyclerView.OnChildAttachStateChangeListener {
                override fun onChildViewDetachedFromWindow(view: View) {
                }

                override fun onChildViewAttachedToWindow(view: View) {
                    // Attachments on other sub-tabs are not counted.
                    if (textViewModel.subTabType.value == TextSubTabType.Animation) {
                        val position = textAnimBinding.recyclerView.getChildLayoutPosition(view)
                        lifecycleScope.launch {
                            textViewModel.trackTextAnimImpression(position)
                        }
                    }
                }

            })
        }
        // A tap passes the entity and its adapter position to applyTextAnim.
        textAnimAdapter.setOnEntityClickListener(TextAnimEntity::class.java) { position, entity ->
            applyTextAnim(entity, position)
            true
        }
        lifecycleScope.launch {
            textViewModel.textAnimListState.collect { uiState ->
                if (uiState.textAnims.isNotEmpty()) {
                    val adapterDataBuilder = AdapterDataBuilder
                        .create().addEntities(uiState.textAnims, TextAnimViewHolder::class.java)
                    textAnimAdapter.updateItemEntities(adapterDataBuilder.build())
                    // After a rebuild the highlight is re-applied from the currently selected text
                    // clip, if one is selected.
                    val clipInfo = studioViewModel.timelineInfoManager.selectedClipInfoLiveData.value
                    if (clipInfo != null) {
                        if (clipInfo is TextClipInfo) {
                            val animation = clipInfo.textEffect.animation
                            scrollToEntity(animation)
                        }
                    }
                }
            }
        }
        // A null effect reaches scrollToEntity as null, which highlights position 0.
        studioViewModel.timelineInfoManager.selectedTextEffectLiveData.observe(viewLifecycleOwner) { textEffect ->
            val animation = textEffect?.animation
            scrollToEntity(animation)
        }
        lifecycleScope.launch {
            // Each emitted value is an adapter position whose cell is redrawn.
            textViewModel.selectedAnimFlowView.collect {
                textAnimAdapter.notifyItemChanged(it)
            }
        }
        textViewModel.appliedAnim.observe(viewLifecycleOwner) {
            // The highlight goes to position 0, wherever the animation sits in the list.
            it?.let { anim -> applyTextAnim(anim, INITIAL_POSITION) }
        }
        textViewModel.subTabType.observe(viewLifecycleOwner) { type ->
            onSubTabChanged(this, type)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableViewInstanceSave()
    }

    fun applyTextAnim(textAnim: TextAnimEntity, currentPosition: Int) {
        // While ProcessUtil reports processing, taps do nothing: no highlight change and no apply.
        if (ProcessUtil.isProcessing()) return
        // Clears the stored selected id before the adapter highlight moves to the tapped position.
        textViewModel.selectedAnimId = null
        textAnimAdapter.setCurrentSelectPosition(currentPosition)
        lifecycleScope.launch {
            // Applied with preview = true on the timeline manager, off the main call path in the
            // page's lifecycle scope.
            studioViewModel.timelineInfoManager.applyTextAnim(textAnim = textAnim, preview = true)
        }
    }

    fun scrollToEntity(animation: TextAnimEntity?) {
        // Null or a "none" animation falls back to position 0; otherwise the adapter locates the
        // entity itself.
        if (animation == null || animation.isNone()) {
            textAnimAdapter.setCurrentSelectPosition(INITIAL_POSITION)
        } else {
            textAnimAdapter.setCurrentSelectEntity(animation)
        }
        // A negative currentPosition skips scrolling; otherwise the grid smooth-scrolls to the
        // highlighted cell.
        textAnimAdapter.currentPosition.takeIf { it >= 0 }
            ?.let { (binding as RecyclerBindingBase).recyclerView.smoothScrollToPosition(it) }
    }
}
