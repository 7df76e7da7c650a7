/*
 * Runs the speed-editing panel of the video editor. The panel has a two-page pager for curve speed
 * and uniform speed, switched by a tab group, plus a horizontal list of clips. When the studio
 * view model reports a selected video clip, the list scrolls to that clip and its segment plays.
 * Confirm keeps the edits, caches timeline info and closes the tab. Cancel writes the values held
 * in SpeedTabState back onto every clip, reapplies the speed curves and then closes. Both paths
 * note whether the player was playing first and stop it afterwards if so.
 */
package com.nordadex.vcus.screen.video.edit.tab.speed

import android.os.Bundle
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.miraclevision.vcus.R
import com.nordadex.uikit.animation.animationTransition
import com.nordadex.uikit.dp
import com.nordadex.uikit.resString
import com.nordadex.uikit.safeGet
import com.nordadex.uikit.rv.BaseRecyclerViewAdapter
import com.nordadex.uikit.rv.FastCenterScrollLayoutManager
import com.nordadex.vcus.basic.BasicPage
import com.nordadex.vcus.model.repository.album.MediaType
import com.nordadex.vcus.screen.video.edit.PageViewModel
import com.nordadex.vcus.screen.video.edit.VideoClipInfo
import com.nordadex.vcus.screen.video.edit.VideoEditDataObserver
import com.nordadex.vcus.screen.video.edit.VideoEditTabType
import com.nordadex.vcus.screen.video.edit.VideoStudioViewModel
import com.nordadex.vcus.util.XToast
import com.nordadex.vcus.widget.DotIndicator
import com.nordadex.vcus.widget.rv.SpaceHorizontalItemDecoration
import app.databinding.SpeedCurveBinding
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.getViewModel

class SpeedTabPage : BasicPage<SpeedCurveBinding>(R.layout.speed_tab_page) {

    lateinit var speedViewModel: SpeedTabState
    /**
     * Both view models are taken from the screen, not this fragment, so their state is shared with
     * the rest of the editor screen.
     */
    private val pageViewModel by lazy { ViewModelProvider(screen).get(PageViewModel::class.java) }
    val studioViewModel by lazy { ViewModelProvider(screen).get(VideoStudioViewModel::class.java) }
    val clipAdapter by lazy { BaseRecyclerViewAdapter(requireContext()) }
    private val pageAdapter by lazy { SpeedModeAdapter() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableViewInstanceSave()
    }

    override fun onBindingCreated(binding: SpeedCurveBinding, savedInstanceState: Bundle?) {
        // This is assigned before any button listener is set, so onCancel always finds it
        // initialised.
        speedViewModel = getViewModel<SpeedTabState>()
        binding.cancelButton.setOnClickListener { onCancel() }
        binding.confirmButton.setOnClickListener { onConfirm() }
        binding.tabGroup.addIndicator(DotIndicator(requireContext()))
        binding.tabGroup.setOnSelectListener(SpeedSegmentSelectListener(binding))
        // The tab group and the pager both start at DEFAULT_INDEX, so the highlighted tab matches
        // the visible page.
        binding.tabGroup.setSelected(DEFAULT_INDEX)
        binding.viewPager.adapter = pageAdapter
        // Swiping is disabled, so the page changes only through code, never by a drag.
        binding.viewPager.isUserInputEnabled = false
        // A limit of 2 covers both adapter pages, so neither fragment is destroyed while the other
        // is shown.
        binding.viewPager.offscreenPageLimit = 2
        binding.viewPager.setCurrentItem(DEFAULT_INDEX, false)
        binding.clipsList.layoutManager = FastCenterScrollLayoutManager(requireContext())
        binding.clipsList.adapter = clipAdapter
        binding.clipsList.addItemDecoration(SpaceHorizontalItemDecoration(16.dp, 6.dp, 16.dp))
        clipAdapter.setOnEntityClickListener(VideoClipInfo::class.java, SpeedTabClickListener(this, binding))
        studioViewModel.editStateLiveData.observe(viewLifecycleOwner, VideoEditDataObserver(this, 3))
        studioViewModel.selectedClipLiveData.observe(viewLifecycleOwner) { onClipSelected(binding, it) }
    }

    fun onClipSelected(binding: SpeedCurveBinding, data: Pair<Int, VideoClipInfo?>?) {
        // A null pair or a null clip also ends here, because the safe-call chain yields null,
        // which is not VIDEO.
        if (data?.second?.mediaInfo?.mediaType != MediaType.VIDEO) {
            XToast.error(R.string.common_unsupport_speed_curve.resString())
            return
        }
        lifecycleScope.launch {
            if (data != null) {
                delay(100)
                clipAdapter.setCurrentSelectEntity(data.second)
                // A negative position means the entity was not found in the list, so no scroll
                // happens.
                clipAdapter.currentPosition
                    .takeIf { it >= 0 }
                    ?.let { binding.clipsList.smoothScrollToPosition(it) }
                studioViewModel.playClipSegment(data.first, false, false)
            }
        }
    }

    override fun onBackPressed(): Boolean {
        onCancel()
        // Returning true consumes the back press, so back behaves exactly like the cancel button.
        return true
    }

    override fun animateIn(delay: Long, action: () -> Unit) {
        // The caller's action runs at once, then the container jumps down by the tab's
        // bottomHeight and slides up to 0 over 300 ms.
        action()
        binding.fcContainer.translationY = VideoEditTabType.Speed.bottomHeight
        binding.fcContainer.animationTransition(300, AccelerateDecelerateInterpolator()) {
            binding.fcContainer.translationY = 0f
            studioViewModel.stopPlayer()
        }
    }

    override fun animateOut(delay: Long, action: () -> Unit) {
        binding.fcContainer.animationTransition(300, AccelerateDecelerateInterpolator()) {
            binding.fcContainer.translationY = VideoEditTabType.Speed.bottomHeight
            // Unlike animateIn, the caller's action is deferred until the slide-down finishes.
            setOnTransitionEnd { action() }
        }
    }

    fun onConfirm() {
        lifecycleScope.launch {
            // The playing state is read before seeking and closing the tab, because those steps
            // can change it.
            val playing = studioViewModel.isPlaying()
            studioViewModel.seekToTime(studioViewModel.currentPosition(), false)
            studioViewModel.timelineInfoManager.cacheTimelineInfo()
            pageViewModel.switchEditTab(null)
            if (playing) studioViewModel.stopPlayer()
            // Clips with no curve are dropped, so only curved clips are reported.
            val curves = studioViewModel.editState.videoClips.mapNotNull { it.curve }
            studioViewModel.analyticsRepository.trackSpeedCurveConfirmEvent(curves)
        }
    }

    fun onCancel() {
        lifecycleScope.launch {
            val playing = studioViewModel.isPlaying()
            // For each index, a missing saved speed falls back to 1.0f, a missing flag to false
            // and a missing curve to null.
            studioViewModel.editState.videoClips.forEachIndexed { index, videoClipInfo ->
                videoClipInfo.speed = speedViewModel.speedValues?.safeGet(index) ?: 1.0f
                // Restore the saved clip when the current one was replaced while editing
                speedViewModel.speedClips?.safeGet(index)
                    ?.takeIf { speedClip -> speedClip.clipId != videoClipInfo.clip?.clipId }
                    ?.let { speedClip ->
                        videoClipInfo.mediaStartTime = speedClip.startTime
                        // The segment is rebuilt because its media start time changed.
                        studioViewModel.rebuildSegmentClip(videoClipInfo)
                    }
                videoClipInfo.curve = speedViewModel.curveEntities?.safeGet(index)
                videoClipInfo.slomoFlag = speedViewModel.selectedFlags?.safeGet(index) ?: false
            }
            // Curves are reapplied once, after every clip is restored, and the seek then refreshes
            // the preview at the current time.
            studioViewModel.timelineInfoManager.applyAllSpeedCurve()
            studioViewModel.seekToTime(studioViewModel.currentPosition(), false)
            pageViewModel.switchEditTab(null)
            if (playing) studioViewModel.stopPlayer()
        }
    }

    private inner class SpeedModeAdapter :
        FragmentStateAdapter(this@SpeedTabPage) {

        override fun getItemCount() = 2

        override fun createFragment(index: Int): Fragment {
            // Index 0 is the curve page and any other index is the uniform page, matching the item
            // count of 2.
            return if (index == 0) {
                SpeedCurveFragment()
            } else {
                UniformSpeedFragment()
            }
        }
    }

    companion object {

        /**
         * 0 selects the curve page on open.
         */
        private const val DEFAULT_INDEX = 0
    }
}
