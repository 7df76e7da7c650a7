/*
 * Base for overlay covers placed in a CoverHostLayout: a subclass supplies a layout resource and
 * an initViews body, and setData wires everything else before calling initViews. setData takes the
 * page view model and context from the host, inflates the layout through data binding and adds its
 * root view to the host. It then resolves the studio view model, navigation controller and
 * lifecycle scope from the host's fragment. The CoverView callbacks are empty by default, and
 * those marked final cannot be overridden, so subclasses can react only to the open ones.
 */
package com.nordadex.vcus.screen.video.edit.cover

import android.view.LayoutInflater
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import com.renvozo.library.mtmediakit.constants.MTMediaPlayerStatus
import com.nordadex.uikit.dp
import com.nordadex.vcus.screen.video.edit.PageViewModel
import com.nordadex.vcus.screen.video.edit.VideoStudioViewModel
import androidx.navigation.fragment.NavHostFragment
import org.koin.androidx.viewmodel.ext.android.viewModel

abstract class BaseCover<T : ViewDataBinding>(@LayoutRes private val layoutId: Int) : CoverView {
    private val distanceRightBounds = 44.dp
    private val distanceAboveBounds = 92.dp
    private val distanceUnderBounds = 90.dp

    /**
     * These lateinit fields are set only by setData; reading any of them before it runs throws
     * UninitializedPropertyAccessException.
     */
    lateinit var pageViewModel: PageViewModel
    lateinit var studioViewModel: VideoStudioViewModel
    lateinit var coverGroup: CoverHostLayout
    lateinit var navController: NavController
    lateinit var lifecycleScope: LifecycleCoroutineScope
    lateinit var binding: T

    override fun getLayerIndex(): Int = 0

    final override fun setData(coverGroup: CoverHostLayout) {
        this.coverGroup = coverGroup
        this.pageViewModel = coverGroup.pageViewModel

        val context = coverGroup.context
        // Inflated with no parent and attachToRoot false, so the root is attached to the host
        // explicitly on the next step.
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            layoutId,
            null,
            false
        )
        coverGroup.addView(binding.root)

        studioViewModel = coverGroup.fragment.viewModel<VideoStudioViewModel>().value
        navController = NavHostFragment.findNavController(coverGroup.fragment)
        lifecycleScope = coverGroup.fragment.lifecycleScope
        // initViews runs last, so subclass code can already use binding, studioViewModel,
        // navController and lifecycleScope.
        initViews()
    }

    final override fun onCoverShow() {
    }

    final override fun onCoverHide() {
    }

    final override fun onCoverLayoutChanged() {
    }

    /**
     * CoverContainer.detachAllCovers calls this on each cover before clearing its groups; it is
     * empty here.
     */
    override fun onDetach() {

    }

    abstract fun initViews()

    /**
     * Runs once the studio's editor is set up (the screen calls it after initVideoStudio).
     */
    open fun onLazyInit() {
    }

    override fun onPlayerStatusChanged(status: MTMediaPlayerStatus) {
    }

    final override fun onPlayerPrepared() {
    }

    final override fun onPlayerError() {
    }

    final override fun onPlayerReset() {
    }

    final override fun onPlayerRelease() {
    }


    override fun onVideoReady() {
    }

    override fun onVideoReverseStart() {
    }

    override fun onVideoReverseProgressUpdate(currPos: Long, totalDuration: Long) {
    }

    override fun onVideoReverseComplete() {
    }

    override fun onVideoReverseCancel() {
    }

    override fun onVideoPlayStart() {
    }

    override fun onVideoPause() {
    }

    override fun onVideoEnd() {
    }

    final override fun onVideoRelease() {
    }

    override fun onVideoSizeChanged(width: Int, height: Int) {
    }

    override fun onTimelineChanged(
        currentPosition: Long,
        totalDuration: Long,
        start: Long,
        end: Long
    ) {
    }

    override fun onVideoProgressUpdate(currPos: Long, totalDuration: Long) {
    }

    final override fun onFrameRendered() {
    }

    override fun refresh() {
    }

    final override fun onSurfaceSizeChanged(width: Int, height: Int) {
    }

    override fun onSeekStart() {
    }

    final override fun onSaveState() {
    }

    final override fun onRestoreState() {
    }

    /**
     * Defaults to false; a subclass returns true after acting on the press itself, as
     * VideoProgressLoadingCover does while a reversal runs.
     */
    override fun onBackPressed(): Boolean = false
}
