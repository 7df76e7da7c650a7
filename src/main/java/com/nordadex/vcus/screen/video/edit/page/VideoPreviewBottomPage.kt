/*
 * Shows the bottom tab strip of the video preview screen, which holds a single share tab. On
 * binding, it gets the PageViewModel scoped to the parent fragment and sets up a horizontal,
 * reversed RecyclerView with one VideoPreviewTabType entry. Clicks on that entry type go to a
 * VideoEditEntityClickListener built from this page. Entering and leaving slide the strip by 64dp
 * over 300ms. animateIn calls its callback before sliding up, while animateOut waits until the
 * slide down ends.
 */
package com.nordadex.vcus.screen.video.edit.page

import android.os.Bundle
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.databinding.RecyclerListBinding
import com.miraclevision.vcus.R
import com.nordadex.uikit.animation.animationTransition
import com.nordadex.uikit.dpf
import com.nordadex.uikit.resString
import com.nordadex.uikit.rv.AdapterDataBuilder
import com.nordadex.uikit.rv.BaseRecyclerViewAdapter
import com.nordadex.vcus.basic.BasicPage
import com.nordadex.vcus.screen.home.template.VideoEditEntityClickListener
import com.nordadex.vcus.screen.video.edit.PageViewModel
import com.nordadex.vcus.screen.video.edit.VideoStudioViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel

/**
 * 预览界面底部页面
 */
class VideoPreviewBottomPage : BasicPage<ViewDataBinding>(R.layout.video_preview_bottom_page){

    /**
     * Assigned in onBindingCreated. Reading it before binding throws.
     */
    lateinit var pageViewModel: PageViewModel
    /**
     * Resolved through Koin from the hosting screen on first access, so it is that screen's
     * instance.
     */
    private val studioViewModel: VideoStudioViewModel by lazy {
        screen.getViewModel<VideoStudioViewModel>()
    }
    private lateinit var tabAdapter : BaseRecyclerViewAdapter

    override fun animateIn(millis: Long, action: (() -> Unit)) {

        // The callback runs before the slide starts, so the caller does not wait for the
        // animation.
        action.invoke()

        (binding as RecyclerListBinding).rvBottomTabs.translationY = 64.dpf

        (binding as RecyclerListBinding).rvBottomTabs.animationTransition(duration = 300L,
            interpolator = AccelerateDecelerateInterpolator()
        ) {
            (binding as RecyclerListBinding).rvBottomTabs.translationY = 0f
        }

    }

    /**
     * The callback fires only from the transition-end hook, after the strip has moved 64dp down.
     */
    override fun animateOut(millis: Long, action: (() -> Unit)) {
        (binding as RecyclerListBinding).rvBottomTabs.animationTransition(duration = 300L,
            interpolator = AccelerateDecelerateInterpolator()) {
            (binding as RecyclerListBinding).rvBottomTabs.translationY = 64.dpf
                setOnTransitionEnd {
                    action()
                }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableViewInstanceSave()
    }

    override fun onBindingCreated(binding: ViewDataBinding, savedInstanceState: Bundle?) {
        pageViewModel = ViewModelProvider(requireParentFragment()).get(PageViewModel::class.java)

        tabAdapter = BaseRecyclerViewAdapter(requireContext())

        (binding as RecyclerListBinding).rvBottomTabs.apply {
            // reverseLayout is true, so items are laid out starting from the far end of the row.
            layoutManager = LinearLayoutManager(requireContext(),RecyclerView.HORIZONTAL,true)
            // Change animations are turned off, so updates redraw the list at once.
            itemAnimator = null
            adapter = tabAdapter
        }

        val entities = arrayListOf(
            VideoPreviewTabType(R.string.ic_all_share, resString(R.string.common_share))
        )

        AdapterDataBuilder.create()
            .addEntities(entities, VideoPreviewTabViewHolder::class.java)
            .build().apply {
                tabAdapter.updateItemEntities(this, false)
            }
        // Only clicks on VideoPreviewTabType items are routed to this listener.
        tabAdapter.setOnEntityClickListener(
            VideoPreviewTabType::class.java,
            VideoEditEntityClickListener(this,1)
        )

    }

    companion object{
        const val pageIndex = 0
    }
}
