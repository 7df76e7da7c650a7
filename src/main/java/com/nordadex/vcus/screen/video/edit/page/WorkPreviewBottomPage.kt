/*
 * Shows a bottom bar of four icon tabs (duplicate, edit, share, delete) for a finished work and
 * turns taps into actions. The view models come from the parent fragment, so this page shares
 * state with its siblings: the studio view model supplies the timeline readiness and the label of
 * the current edit state, the page view model handles sharing, and the work view model copies
 * works and holds the repository used to delete them. onBindingCreated must run before any tap,
 * because it assigns the lateinit view models and the click listener. Delete and duplicate run in
 * lifecycleScope coroutines and navigate up only when they succeed.
 */
package com.nordadex.vcus.screen.video.edit.page

import android.os.Bundle
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.ActionOnlyNavDirections
import androidx.recyclerview.widget.LinearLayoutManager
import com.miraclevision.vcus.R
import com.nordadex.uikit.animation.animationTransition
import com.nordadex.uikit.dpf
import com.nordadex.uikit.resString
import com.nordadex.uikit.rv.AdapterDataBuilder
import com.nordadex.uikit.rv.BaseRecyclerViewAdapter
import com.nordadex.vcus.basic.BasicPage
import com.nordadex.vcus.dialog.AlertDialogStyle
import com.nordadex.vcus.screen.video.edit.PageViewModel
import com.nordadex.vcus.screen.video.edit.VideoStudioViewModel
import com.nordadex.vcus.util.XToast
import app.databinding.BottomTabsBaseBinding
import kotlinx.coroutines.launch
import androidx.navigation.fragment.findNavController
import org.koin.androidx.viewmodel.ext.android.getViewModel

class WorkPreviewBottomPage : BasicPage<ViewDataBinding>(R.layout.work_preview_bottom_page) {

    private lateinit var tabAdapter: BaseRecyclerViewAdapter
    lateinit var pageViewModel: PageViewModel
    lateinit var studioViewModel: VideoStudioViewModel
    /**
     * Lazy, so the parent fragment is looked up on first use and not while the page is being
     * constructed; Koin scopes this view model to the parent.
     */
    private val workViewModel: EditWorkViewModel by lazy {
        requireParentFragment().getViewModel<EditWorkViewModel>()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableViewInstanceSave()
    }

    override fun onBindingCreated(binding: ViewDataBinding, savedInstanceState: Bundle?) {
        // After this cast the compiler treats binding as BottomTabsBaseBinding for the rest of the
        // method; if another binding type was inflated, the cast throws.
        binding as BottomTabsBaseBinding
        // Using the parent fragment as the owner returns the same instances that sibling pages
        // with that owner get.
        pageViewModel = ViewModelProvider(requireParentFragment())[PageViewModel::class.java]
        studioViewModel =
            ViewModelProvider(requireParentFragment())[VideoStudioViewModel::class.java]
        tabAdapter = BaseRecyclerViewAdapter(requireContext())
        binding.rvBottomTabs.let {
            it.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
            // With no item animator, updates to the entities show without change animations.
            it.itemAnimator = null
            it.adapter = tabAdapter
        }
        val entityBuilder = AdapterDataBuilder.create()
        // The first argument of each tab is an icon-font string resource, and onTabClicked matches
        // on it, so it acts as the tab's identity.
        val tabList = arrayListOf(
            VideoPreviewTabType(R.string.ic_edit_duplicate, resString(R.string.work_copy_title)),
            VideoPreviewTabType(R.string.ic_all_edit, resString(R.string.work_edit_title)),
            VideoPreviewTabType(R.string.ic_all_share, resString(R.string.common_share)),
            VideoPreviewTabType(R.string.ic_all_delete, resString(R.string.work_delete_title))
        )
        entityBuilder.addEntities(tabList, VideoPreviewTabViewHolder::class.java)
        tabAdapter.updateItemEntities(entityBuilder.build(), false)
        // The lambda returns onTabClicked's Boolean, which reports whether the click was consumed.
        tabAdapter.setOnEntityClickListener(
            VideoPreviewTabType::class.java
        ) { _, entity -> onTabClicked(entity) }
    }

    /**
     * The callback runs first; then the list is pushed 64dp down and slides up to its resting
     * position.
     */
    override fun animateIn(duration: Long, action: () -> Unit) {
        action()
        (binding as BottomTabsBaseBinding).rvBottomTabs.translationY = 64.dpf
        (binding as BottomTabsBaseBinding).rvBottomTabs.animationTransition(
            duration,
            AccelerateDecelerateInterpolator()
        ) {
            (binding as BottomTabsBaseBinding).rvBottomTabs.translationY = 0f
        }
    }

    /**
     * This is the reverse slide, down by 64dp, and the callback runs only when the transition
     * ends, so the caller's follow-up waits until the list is hidden.
     */
    override fun animateOut(duration: Long, action: () -> Unit) {
        (binding as BottomTabsBaseBinding).rvBottomTabs.animationTransition(
            duration,
            AccelerateDecelerateInterpolator()
        ) {
            (binding as BottomTabsBaseBinding).rvBottomTabs.translationY = 64.dpf
            setOnTransitionEnd { action() }
        }
    }

    fun onTabClicked(entity: VideoPreviewTabType): Boolean {
        // While the studio timeline is not ready, every tab is ignored and the click is reported as not
        // consumed.
        if (!studioViewModel.isTimelineReady) {
            return false
        }
        when (entity.iconFontResId) {
            R.string.ic_all_delete -> {
                lifecycleScope.launch {
                    // The coroutine suspends here until the dialog is dismissed; nothing is
                    // deleted unless it returns true.
                    val confirm = screen.showAlertDialog(
                        screen.getString(R.string.home_terms_agreement_title),
                        screen.getString(R.string.common_delete_content_tips),
                        screen.getString(R.string.common_cancel),
                        screen.getString(R.string.work_delete_title),
                        AlertDialogStyle.HORIZONTAL,
                        true,
                        false,
                        null
                    )
                    if (!confirm) {
                        return@launch
                    }
                    // Deletion is keyed by the current edit state's label; if it returns false
                    // there is no toast and the page stays open.
                    if (workViewModel.workRepository.deleteWork(studioViewModel.editState.label)) {
                        XToast.success(resString(R.string.work_deleted))
                        findNavController().navigateUp()
                    }
                }
            }
            R.string.ic_edit_duplicate -> {
                lifecycleScope.launch {
                    // The copy is keyed by the same label; on failure the user stays on this
                    // screen with no message.
                    if (workViewModel.copyWork(studioViewModel.editState.label)) {
                        XToast.success(resString(R.string.work_copied))
                        findNavController().navigateUp()
                    }
                }
            }

            R.string.ic_all_edit -> {
                // Edit does not open this work in place; it navigates to the album screen.
                screen.navigate(ActionOnlyNavDirections(R.id.to_album_screen))
            }
            R.string.ic_all_share -> {
                // Share is handed to the page view model and not handled in this page.
                pageViewModel.showVideoSave(false)
            }
            else -> {
            }
        }
        // Any click is consumed while the studio timeline is ready, known tab or not
        return true
    }
}
