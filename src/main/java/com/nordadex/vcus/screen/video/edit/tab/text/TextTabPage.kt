/*
 * Runs the text tab of the video editor. A horizontal strip of sub-tabs drives a non-swipeable
 * ViewPager2 of sub-pages inside a container that slides in and out. Page and studio view models
 * come from the parent fragment, so tab, display mode and timeline state are shared with the
 * editor screen. Sub-tab clicks go through onSubTabSelected, which either starts text input or
 * resizes the container, moves the selection and pager, and publishes the type to
 * TextPageViewModel. Cancel and back discard the text clip edit. Confirm logs analytics, keeps the
 * edit, returns to the timeline view and caches timeline info.
 */
package com.nordadex.vcus.screen.video.edit.tab.text

import android.graphics.Typeface
import android.os.Bundle
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.miraclevision.vcus.R
import com.nordadex.uikit.DisplayUtils
import com.nordadex.uikit.animation.animationTransition
import com.nordadex.uikit.dp
import com.nordadex.uikit.dpf
import com.nordadex.uikit.resColor
import com.nordadex.uikit.setSize
import com.nordadex.uikit.rv.AdapterDataBuilder
import com.nordadex.uikit.rv.BaseRecyclerViewAdapter
import com.nordadex.uikit.rv.FastCenterScrollLayoutManager
import com.nordadex.vcus.basic.BasicPage
import com.nordadex.vcus.screen.video.edit.PageViewModel
import com.nordadex.vcus.screen.video.edit.SubFunction
import com.nordadex.vcus.screen.video.edit.VideoEditTabType
import com.nordadex.vcus.screen.video.edit.VideoStudioDisplayMode
import com.nordadex.vcus.screen.video.edit.VideoStudioViewModel
import com.nordadex.vcus.util.measureText
import app.databinding.BaseSubTabBinding
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

class TextTabPage : BasicPage<BaseSubTabBinding>(R.layout.text_tab_page) {

    /**
     * Lazy so that requireParentFragment is only called after the page is attached; the view model
     * instance is the one held by the parent fragment.
     */
    private val pageViewModel by lazy {
        ViewModelProvider(requireParentFragment()).get(PageViewModel::class.java)
    }

    private val studioViewModel by lazy {
        ViewModelProvider(requireParentFragment()).get(VideoStudioViewModel::class.java)
    }

    private val textSubTabAdapter by lazy {
        BaseRecyclerViewAdapter(requireContext())
    }

    private val subPageAdapter by lazy {
        SubPageAdapter()
    }

    private val textSubTabLayoutManager by lazy {
        FastCenterScrollLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
    }

    /**
     * Unlike the two models above, this one is resolved through Koin and scoped to this page.
     */
    private val textPageViewModel: TextPageViewModel by viewModel()

    /**
     * The action runs at once, before the slide; the container then moves up from the tab's bottom
     * height to its resting offset over 300 ms.
     */
    override fun animateIn(millis: Long, action: () -> Unit) {
        action.invoke()

        // Pre animation
        binding!!.fcContainer.translationY = VideoEditTabType.Text.bottomHeight.toFloat()

        // Post animation
        binding!!.fcContainer.animationTransition(300, AccelerateDecelerateInterpolator()) {
            binding!!.fcContainer.translationY = DEFAULT_POSITION.toFloat()
        }
    }

    /**
     * The caller's action waits for the transition end, so whatever it removes or hides stays in
     * place until the container has slid down by the tab's bottom height.
     */
    override fun animateOut(millis: Long, action: () -> Unit) {
        binding!!.fcContainer.animationTransition(300, AccelerateDecelerateInterpolator()) {
            binding!!.fcContainer.translationY = VideoEditTabType.Text.bottomHeight.toFloat()
            setOnTransitionEnd {
                action.invoke()
            }
        }
    }

    override fun onBindingCreated(binding: BaseSubTabBinding, savedInstanceState: Bundle?) {
        // bind operation button
        binding.cancelButton.setOnClickListener {
            exitTextTab()
        }
        binding.confirmButton.setOnClickListener {
            // onConfirm runs first, so analytics read the selected clip while the text edit is
            // still open.
            onConfirm()
            studioViewModel.setColorPickListener(null)
            pageViewModel.setSubFunction(null)
            // Passes false, where exitTextTab passes true.
            studioViewModel.timelineInfoManager.stopTextClipInfoEdit(false)
            pageViewModel.switchEditTab(null)
            pageViewModel.switchDisplayMode(VideoStudioDisplayMode.VideoTimeline)
            // The cache call runs in the page's lifecycle scope; markDataChanged below does not
            // wait for it.
            lifecycleScope.launch {
                studioViewModel.timelineInfoManager.cacheTimelineInfo()
            }
            studioViewModel.timelineInfoManager.markDataChanged()
        }

        // 初始化 TabItem 样式
        val recyclerView = binding.subTabList
        recyclerView.adapter = textSubTabAdapter
        recyclerView.layoutManager = textSubTabLayoutManager
        recyclerView.addItemDecoration(TextTabItemDecoration())

        val subTabSelector = binding.subTabSelector
        subTabSelector.setIndicatorColor(resColor(R.color.text_primary))
        subTabSelector.circleIndicator(2.dpf)
        // Linking the selector to the sub-tab list lets the indicator track that list's items.
        subTabSelector.recyclerView = binding.subTabList

        // 初始化 SubTab Page
        binding.subPager.isSaveEnabled = false
        // With swiping off, pages change only through sub-tab clicks handled by onSubTabSelected.
        binding.subPager.isUserInputEnabled = false
        binding.subPager.adapter = subPageAdapter

        // Sub Tab Page Register
        textSubTabAdapter.setOnEntityClickListener(
            TextSubTabType::class.java
        ) { position: Int, type: TextSubTabType ->
            onSubTabSelected(binding, position, type)
            true
        }

        textSubTabAdapter.updateItemEntities(
            AdapterDataBuilder.create().addEntities(
                textPageViewModel.getSubTabTypes(),
                TextSubTabViewHolder::class.java
            ).build()
        )

        // TEMPLATE is the tab shown first; it is marked selected before any scroll so that
        // currentPosition refers to it.
        val initSubTabType = TextSubTabType.TEMPLATE
        textSubTabAdapter.currentSelectEntity = initSubTabType

        // 初始化 落点
        val measureText = initSubTabType.title.measureText(14.dpf, Typeface.DEFAULT_BOLD)
        // Width left after a 64dp margin on each side. For example, on a 1080 px screen at 3x
        // density, 1080 - 384 = 696.
        val spaceOffset = DisplayUtils.getScreenWidth() - (64.dpf * 2)
        // Puts the title's centre at the middle of that space; a 120 px title gives 348 - 60 =
        // 288.
        val firstOffset = ((spaceOffset / 2f) - measureText / 2).toInt()
        textSubTabLayoutManager.scrollToPositionWithOffset(textSubTabAdapter.currentPosition, firstOffset)
        // Jumps without animation. The pager is then set to currentPosition - 1, because pager
        // pages skip the input tab.
        subTabSelector.setSelectIndex(textSubTabAdapter.currentPosition, false)

        // 联动
        binding.subPager.setCurrentItem(textSubTabAdapter.currentPosition - 1)
        textPageViewModel.subTabType.value = initSubTabType
    }

    override fun onBackPressed(): Boolean {
        exitTextTab()
        return true
    }

    /**
     * Shared by the cancel button and back press. It clears the colour pick listener and
     * sub-function, stops the text clip edit with true and closes the tab, but leaves the display
     * mode unchanged.
     */
    fun exitTextTab() {
        studioViewModel.setColorPickListener(null)
        pageViewModel.setSubFunction(null)
        studioViewModel.timelineInfoManager.stopTextClipInfoEdit(true)
        pageViewModel.switchEditTab(null)
    }

    /**
     * Does nothing when no text clip is selected. Template and animation are tracked only when
     * present and not none; the font is tracked for every selected clip.
     */
    fun onConfirm() {
        studioViewModel.timelineInfoManager.selectedTextEffectLiveData.value?.let {
            it.animation
            it.font
        }
        val selectedTextClip = studioViewModel.timelineInfoManager
            .selectedTextClipLiveData.value
        selectedTextClip?.let { selectedTextClipInfo ->
            // Text template
            selectedTextClipInfo.template?.takeIf { !it.isNone() }?.apply {
                textPageViewModel.analyticsRepository.trackTextTemplateConfirmEvent(this)
            }

            // Text animation
            selectedTextClipInfo.textEffect.animation?.takeIf { !it.isNone() }?.apply {
                textPageViewModel.analyticsRepository.trackTextAnimConfirmEvent(this)
            }

            // Text font
            selectedTextClipInfo.textEffect.font.apply {
                textPageViewModel.analyticsRepository.trackTextFontConfirmEvent(this)
            }
        }
    }

    /**
     * Position 0 or INPUT only switches the sub-function to text input, leaving the pager and
     * selection as they were. STYLE sizes the container to 266dp, and every other type to 318dp.
     * The height is passed to updateProgress, and the pager index is position - 1.
     */
    fun onSubTabSelected(
        binding: BaseSubTabBinding,
        position: Int,
        type: TextSubTabType
    ) {
        studioViewModel.setColorPickListener(null)
        if (position == 0 || type == TextSubTabType.INPUT) {
            pageViewModel.setSubFunction(SubFunction.TextInput)
        } else if (type == TextSubTabType.STYLE) {
            binding.fcContainer.animationTransition {
                binding.fcContainer.setSize(266.dp)
            }
            pageViewModel.updateProgress(266.dp)
            textSubTabAdapter.setCurrentSelectPosition(position)
            binding.subTabList.smoothScrollToPosition(position)
            binding.subTabSelector.setSelectIndex(position, true)
            binding.subPager.setCurrentItem(position - 1)

            textPageViewModel.subTabType.value = type
        } else {
            binding.fcContainer.animationTransition {
                binding.fcContainer.setSize(318.dp)
            }
            pageViewModel.updateProgress(318.dp)
            textSubTabAdapter.setCurrentSelectPosition(position)
            binding.subTabList.smoothScrollToPosition(position)
            binding.subTabSelector.setSelectIndex(position, true)
            binding.subPager.setCurrentItem(position - 1)

            textPageViewModel.subTabType.value = type
        }
    }

    /**
     * Owned by this page, so the sub-page fragments live under its child fragment manager.
     */
    inner class SubPageAdapter : FragmentStateAdapter(this@TextTabPage) {

        override fun getItemCount(): Int {
            // The input tab has no page, so five sub-tab types would give four pages.
            return textPageViewModel.getSubTabTypes().size - 1
        }

        override fun createFragment(position: Int): Fragment {
            // The input tab at index 0 has no page, so pages are shifted by one
            val subTabType = textPageViewModel.getSubTabTypes()[position + 1]
            return when (subTabType) {
                TextSubTabType.STYLE -> {
                    TextStylePage()
                }

                TextSubTabType.TEMPLATE -> {
                    TextTemplatePage()
                }

                TextSubTabType.FONT -> {
                    TextFontPage()
                }

                TextSubTabType.Animation -> {
                    TextAnimPage()
                }

                else -> {
                    // Reached for any type without a page, such as INPUT if it sat past index 0.
                    throw IllegalArgumentException("Illegal page index: ${position + 1}, textSubTabType = $subTabType")
                }
            }
        }
    }

    companion object {
        /**
         * Resting translationY of the container, reached at the end of animateIn.
         */
        private const val DEFAULT_POSITION: Int = 0
    }
}
