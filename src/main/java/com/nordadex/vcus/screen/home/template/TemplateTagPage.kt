/*
 * Shows the templates of one tag in a two-column staggered grid. On binding, it shows a loading
 * mask, sets up the adapter and video helper, reads the tag from its arguments, and collects the
 * shared view model's state through TemplateListCollector. A template click records an analytics
 * event and opens the preview with that template's id. On pause it releases the video views that
 * are playing, and on resume the helper starts them again lazily.
 */
package com.nordadex.vcus.screen.home.template

import android.os.Bundle
import androidx.navigation.navOptions
import com.miraclevision.vcus.R
import com.nordadex.uikit.rv.BaseRecyclerViewAdapter
import com.nordadex.vcus.basic.BasicPage
import com.nordadex.vcus.screen.home.ToTemplatePreviewDirections
import com.nordadex.vcus.screen.home.template.preview.TemplatePreviewArgs
import com.nordadex.vcus.screen.home.template.preview.TemplatePreviewViewModel
import com.nordadex.vcus.screen.home.template.vh.TemplateViewHolder
import com.nordadex.vcus.widget.rv.ViewHolderTraverseHelper
import com.nordadex.videokit.XPlayerTools
import com.nordadex.videokit.view.XVideoContainer
import app.databinding.BaseDataMaskListBinding
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import org.koin.androidx.viewmodel.ext.android.getViewModel

class TemplateTagPage :
    BasicPage<BaseDataMaskListBinding>(R.layout.template_tag_screen) {
    lateinit var adapter: BaseRecyclerViewAdapter

    /**
     * 控制默认执行item播放视频
     */
    lateinit var helper: ViewHolderTraverseHelper<TemplateViewHolder>

    // Shared with the host screen so all tag pages use the same view model
    val templateViewModel by lazy {
        screen.getViewModel<TemplateViewModel>()
    }

    /**
     * This is assigned from the arguments in onBindingCreated, and the collector compares each
     * tag's mId against it.
     */
    var templateTag: String = ""

    override fun onBindingCreated(view: BaseDataMaskListBinding, savedInstance: Bundle?) {
        view.dataMask.showMask("loading")
        // Scrolling needs no action here. A lazy start asks every holder the helper traverses to
        // start its video.
        helper = object : ViewHolderTraverseHelper<TemplateViewHolder>() {
            override fun startScroll() {}
            override fun lazyStartVideo() {
                traverse { position, vh ->
                    vh?.lazyStartVideo()
                }
            }
        }
        adapter = BaseRecyclerViewAdapter(requireContext())
        view.recyclerView.adapter = adapter
        // Two columns, stacked vertically.
        view.recyclerView.layoutManager = FixedStaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        helper.attachRv = view.recyclerView
        val args = arguments

        // This is set before collection begins, so the first emission the collector handles is
        // already filtered by this tag.
        templateTag = args?.getString("tag", "") ?: ""
        view.recyclerView.addOnChildAttachStateChangeListener(
            TemplateTagAttachListener(
                binding = view,
                page = this
            )
        )

        repeatOnStarted {
            templateViewModel.templateUiState.collect(
                TemplateListCollector(
                    page = this@TemplateTagPage,
                    binding = view,
                )
            )
        }
        adapter.setOnEntityClickListener(TemplateUiState.TemplateItemUiState::class.java) { _, ttp ->
            onTemplateItemClick(ttp)
            false
        }
    }

    fun onTemplateItemClick(ttp: TemplateUiState.TemplateItemUiState) {
        // The tag is kept in a companion field on the preview view model before the page
        // navigates.
        TemplatePreviewViewModel.TAG = templateTag
        templateViewModel.analyticsRepository.trackTemplateClickEvent(ttp.data)
        val controller = findNavController()
        // The preview slides in from the bottom and slides back out on return, while this page
        // fades.
        controller.navigate(
            ToTemplatePreviewDirections(
                TemplatePreviewArgs(arrayListOf(ttp.data.mId))
            ),
            navOptions {
                anim {
                    enter = R.anim.start_slide_in_bottom
                    exit = R.anim.dialog_alpha_out
                    popEnter = R.anim.dialog_alpha_in
                    popExit = R.anim.start_slide_out_bottom
                }
            }
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableViewInstanceSave()
    }

    /**
     * 避免播放在后台仍然在播放
     */
    override fun onPause() {
        // The loop walks a snapshot of the active renders and releases only those hosted inside an
        // XVideoContainer.
        XPlayerTools.renderPool.activeRenders.snapshot().values.forEach {
            if (it.parent is XVideoContainer) {
                XPlayerTools.releaseView(it.parent as XVideoContainer)
            }
        }
        super.onPause()
    }

    override fun onResume() {
        // This repeats the helper's lazy start for each holder so that videos released in onPause
        // play again.
        helper.traverse { position, vh ->
            vh?.lazyStartVideo()
        }
        helper.checkRefreshComplete()
        super.onResume()
    }

    companion object {
        const val DEFAULT_POSITION = 0
    }
}
