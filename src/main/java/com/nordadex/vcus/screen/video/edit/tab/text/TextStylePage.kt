/*
 * Shows the text style page: a seek bar for line spacing and a horizontal list of text colours.
 * Its view models come from the parent and grandparent fragments, so it shares state with the
 * other pages there. Colour clicks go to TextColorClickListener. applyColor writes the chosen RGB
 * into the selected text effect and pushes it either to the effect's track or to its clip content.
 * bindTextColorState installs a temporary colour-pick listener on the studio view model.
 */
package com.nordadex.vcus.screen.video.edit.tab.text

import android.os.Bundle
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.miraclevision.vcus.R
import com.nordadex.uikit.getDpf
import com.nordadex.uikit.resColor
import com.nordadex.uikit.rv.AdapterDataBuilder
import com.nordadex.uikit.rv.BaseRecyclerViewAdapter
import com.nordadex.uikit.rv.FastCenterScrollLayoutManager
import com.nordadex.vcus.basic.BasicPage
import com.nordadex.vcus.model.repository.video.text.TextColor
import com.nordadex.vcus.screen.home.myspace.SpacingItemDecoration
import com.nordadex.vcus.screen.video.edit.VideoStudioViewModel
import com.nordadex.vcus.screen.video.edit.tab.TimelineClickListener
import com.nordadex.vcus.util.ColorUtils
import app.databinding.SeekBarBaseBinding
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class TextStylePage : BasicPage<ViewDataBinding>(R.layout.text_style_page) {

    companion object {
        const val INDEX = 0
    }

    /**
     * Scoped to the parent fragment, so every fragment that asks the same parent gets this
     * instance.
     */
    val textViewModel by lazy {
        ViewModelProvider(requireParentFragment())[TextPageViewModel::class.java]
    }

    /**
     * Scoped two levels up, so the page must sit under a parent that itself has a parent;
     * otherwise requireParentFragment throws.
     */
    val studioViewModel by lazy {
        ViewModelProvider(requireParentFragment().requireParentFragment())[VideoStudioViewModel::class.java]
    }

    val textColorAdapter by lazy { BaseRecyclerViewAdapter(requireContext()) }
    val textColorLayoutManager by lazy {
        FastCenterScrollLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
    }

    var delayJob: Job? = null

    fun bindTextColorState(binding: SeekBarBaseBinding) {
        val colorPickListener = studioViewModel.colorPickLiveData.value
        // Acts only when no listener is registered; if one is already set, its three-second timer
        // is not restarted.
        if (colorPickListener == null) {
            // Cancels any earlier timer so it cannot clear the listener that is about to be set.
            delayJob?.cancel(null)
            delayJob = null
            studioViewModel.setColorPickListener(TextColorPickListener(this, binding))
            // Drop the color pick listener again after 3 seconds
            delayJob = lifecycleScope.launch {
                delay(3000L)
                // Skips the reset if the job was cancelled while it was waiting.
                if (isActive) {
                    studioViewModel.setColorPickListener(null)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableViewInstanceSave()
    }

    override fun onBindingCreated(binding: ViewDataBinding, savedInstanceState: Bundle?) {
        (binding as SeekBarBaseBinding).run {
            seekText.bind(seekBar, true)
            seekBar.apply {
                mBackgroundPaint.color = resColor(R.color.line_a)
                thumbPart.thumbRadius = getDpf(8.0f)
                maxProgress = 100
                // Line spacing runs from -20 to 100, with a default marker at 0.
                minProgress = -20
                defaultPositionPart.defaultPositions = arrayListOf(0)
            }
            seekBar.addOnProgressChangeListener(TextLineSpacingListener(this@TextStylePage, this))
            frameContainer.setOnClickListener(TimelineClickListener(this@TextStylePage, this, 1))
            recyclerView.apply {
                adapter = textColorAdapter
                layoutManager = textColorLayoutManager
                addItemDecoration(SpacingItemDecoration(1))
            }
            // Clicks on TextColor entries in the adapter are sent to TextColorClickListener, which
            // receives this page and the binding.
            textColorAdapter.setOnEntityClickListener(TextColor::class.java, TextColorClickListener(this@TextStylePage, this))
            val items = AdapterDataBuilder
                .create()
                .addEntities(textViewModel.textColors, TextColorViewHolder::class.java)
                .build()
            textColorAdapter.updateItemEntities(items)
            // The selected text effect is observed for as long as the page's lifecycle lasts.
            studioViewModel.timelineInfoManager.selectedTextEffectLiveData.observe(this@TextStylePage, ConvertState(this, this@TextStylePage, 0))
        }
    }

    /**
     * Does nothing unless both a text clip and a text effect are selected. The effect's textColor
     * is set before anything else, so it keeps the new value even when the track is released or
     * the named content is missing; outlineColor and hollowColor are cleared only when a render
     * target is found.
     */
    suspend fun applyColor(textColor: TextColor) {
        studioViewModel.timelineInfoManager.run {
            val rgb = textColor.rgb
            selectedTextClipLiveData.value?.let { textClipInfo ->
                selectedTextEffectLiveData.value?.let { textEffect ->
                    textEffect.textColor = rgb
                    if (textEffect.isTrackEffect()) {
                        textClipInfo.track?.takeIf {
                            !it.isNativeReleased
                        }?.let { track ->
                            textEffect.outlineColor = null
                            textEffect.hollowColor = null
                            // Outline drawing is switched off on the track, which matches the
                            // outline and hollow colours cleared just above.
                            track.disableOutline()
                            track.setFontColor(ColorUtils.rgb2rgba(rgb), true)
                        }
                    } else {
                        // Non-track effects are found by name in the clip's content, and the
                        // colour is applied there instead of on the track.
                        textClipInfo.getTextEffectContent(textEffect.name)?.let { content ->
                            textEffect.outlineColor = null
                            textEffect.hollowColor = null
                            content.disableOutline()
                            content.setFontColor(ColorUtils.rgb2rgba(rgb))
                        }
                    }
                }
            }
        }
    }
}
