/*
 * Drives the bottom-sheet page that trims one clip of the video studio. It lays a horizontal strip
 * of frame thumbnails across the clip's whole media, scrolls that strip to the clip's current
 * start, and seeks playback as the user scrolls. initFrames rebuilds the strip whenever the
 * studio's edit state or segment changes, and fills in thumbnails in the background. The first
 * clip state seen is kept in the trim view model, so cancel can apply it back and confirm can
 * compare against it. Confirm and cancel both remove the timeline borders set on entry, then
 * either pop back or rebuild the timeline and clear the display mode.
 */
package com.nordadex.vcus.screen.video.edit.page

import android.os.Bundle
import androidx.camera.core.CameraSelector
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.miraclevision.vcus.R
import com.nordadex.uikit.animation.animationTransition
import com.nordadex.uikit.dp
import com.nordadex.uikit.dpf
import com.nordadex.uikit.resString
import com.nordadex.uikit.rv.AdapterDataBuilder
import com.nordadex.uikit.rv.BaseRecyclerViewAdapter
import com.nordadex.vcus.basic.BasicPage
import com.nordadex.vcus.model.repository.album.FlipMode
import com.nordadex.vcus.model.repository.album.MediaInfo
import com.nordadex.vcus.model.repository.album.MediaType
import com.nordadex.vcus.screen.album.multi.MultiAlbumViewModel
import com.nordadex.vcus.screen.video.edit.PageViewModel
import com.nordadex.vcus.screen.video.edit.ReplaceMediaInfoAction
import com.nordadex.vcus.screen.video.edit.VideoClipInfo
import com.nordadex.vcus.screen.video.edit.VideoStudioDisplayMode
import com.nordadex.vcus.screen.video.edit.VideoStudioViewModel
import com.nordadex.vcus.util.floatPlaces
import com.nordadex.vcus.widget.rv.SpaceHorizontalItemDecoration
import com.nordadex.vcus.widget.timline.preview.PreviewFrameGenerateTools
import app.databinding.BaseBottomSheetBinding
import androidx.navigation.fragment.findNavController
import kotlin.math.ceil
import kotlin.math.min
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.androidx.viewmodel.ext.android.getViewModel

class SegmentTrimPage : BasicPage<BaseBottomSheetBinding>(R.layout.segment_trim_page) {

    /**
     * 视频时长
     */
    var mediaDuration = 0L

    /**
     * Length of the selected segment in ms, read from the clip in initFrames; the strip's frame
     * step is one seventh of it.
     */
    var segmentDuration = 0L

    /**
     * Pixel distance the strip can scroll past its first seven frames, at 40 dp per extra frame;
     * initFrames maps the clip's start time onto this distance.
     */
    var frameStripOffset = 0F

    /**
     * Net horizontal scroll in px since the strip last came to rest; its sign tells onScrolled
     * which edge to seek from.
     */
    var scrollOffset = 0

    /**
     * Shared with the parent fragment and lateinit, so animateIn, animateOut, onConfirm and
     * onCancel work only after onBindingCreated has set it.
     */
    private lateinit var pageViewModel: PageViewModel

    val studioViewModel by lazy { requireParentFragment().getViewModel<VideoStudioViewModel>() }

    /**
     * Scoped to this page; holds trimState, the clip snapshot taken on the first initFrames.
     */
    private val trimViewModel by lazy { getViewModel<SegmentTrimViewModel>() }

    val albumSelectViewModel by lazy { requireParentFragment().getViewModel<MultiAlbumViewModel>() }


    private val frameAdapter by lazy { BaseRecyclerViewAdapter(requireContext()) }

    val tabAdapter by lazy { BaseRecyclerViewAdapter(requireContext()) }

    /**
     * One entry per thumbnail in strip order, with startPos never decreasing; rebuilt by
     * initFrames and read by the scroll listener and the preview callback.
     */
    private val trimFrameInfos = ArrayList<TrimFrameInfo>()

    /**
     * Start time of each entry in trimFrameInfos, in the same order, handed to the preview
     * generator.
     */
    private val frameTimestamps = ArrayList<Long>()

    /**
     * Preview generation for the current strip; it is cancelled before each rebuild so bitmaps
     * from an old strip are not written into new entries.
     */
    private var previewJob: Job? = null


    /**
     * Marks the studio not ready when the display mode is SingleSegmentTrim but
     * isSingleSegmentTrim is false. It turns on all timeline borders, which onConfirm and onCancel
     * turn off again. Outside single-segment trim, it also slides the sheet up from limitBottom to
     * 0.
     */
    override fun animateIn(delay: Long, action: () -> Unit) {
        super.animateIn(delay, action)
        val viewModel = pageViewModel
        if (!viewModel.isSingleSegmentTrim()) {
            if (viewModel.isDisplayMode(VideoStudioDisplayMode.SingleSegmentTrim)) {
                studioViewModel.readyLiveData.value = false
            }
        }
        lifecycleScope.launch {
            studioViewModel.timelineInfoManager.applyAllBorder(true)
        }
        if (!viewModel.isSingleSegmentTrim()) {
            binding.root.translationY = VideoStudioDisplayMode.SingleSegmentTrim.limitBottom
            binding.root.animationTransition {
                binding.root.translationY = 0F
            }
        }
    }


    override fun onBindingCreated(binding: BaseBottomSheetBinding, savedInstanceState: Bundle?) {
        super.onBindingCreated(binding, savedInstanceState)

        pageViewModel = ViewModelProvider(requireParentFragment())[PageViewModel::class.java]

        binding.btnCancel.setOnClickListener { onCancel() }

        binding.btnConfirm.setOnClickListener { onConfirm() }

        binding.rvTab.apply {
            adapter = tabAdapter
            layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
            addItemDecoration(SpaceHorizontalItemDecoration(16.dp, 0, 16.dp))
        }

        tabAdapter.setOnEntityClickListener(TrimTabType::class.java, PageItemClickListener(this, 0))

        binding.rvFrame.apply {
            adapter = frameAdapter
            layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
            addItemDecoration(FrameItemDecoration())
            // trims the segment to where the strip comes to rest
            addOnScrollListener(TrimScrollListener(this@SegmentTrimPage))
        }

        tabAdapter.updateItemEntities(
            AdapterDataBuilder.create()
                .addEntities(trimViewModel.trimTabs, TrimTabViewHolder::class.java)
                .build()
        )

        binding.rvFrame.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // The direction total restarts for each gesture.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    scrollOffset = 0
                }
            }

            // Keeps playback inside what the strip shows. With a positive net scroll, a position
            // within the last visible frame is left alone; otherwise playback jumps to the first
            // visible frame's start. With a zero or negative net scroll, the roles swap and
            // playback jumps to the last visible frame's end. Indices missing from trimFrameInfos
            // are skipped.
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Accumulated across callbacks until idle, so a brief reversal within one gesture
                // does not flip the seek direction.
                scrollOffset += dx
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager

                val playbackTime = studioViewModel.currentPosition()
                if (scrollOffset > 0) {
                    // 滑动
                    val lastVisibleFrameIndex = layoutManager.findLastVisibleItemPosition()
                    val lastVisibleInfo = trimFrameInfos.getOrNull(lastVisibleFrameIndex)
                    if (lastVisibleInfo != null
                        && playbackTime in lastVisibleInfo.startPos..lastVisibleInfo.endPos
                    ) {
                        return
                    }
                    // 设置预览为这帧的起始位置
                    val firstVisibleFrame = layoutManager.findFirstVisibleItemPosition()
                    trimFrameInfos.getOrNull(firstVisibleFrame)?.let {
                        studioViewModel.seekToTime(it.startPos, false)
                    }
                } else {
                    val firstVisibleFrame = layoutManager.findFirstVisibleItemPosition()
                    val firstVisibleInfo = trimFrameInfos.getOrNull(firstVisibleFrame)
                    if (firstVisibleInfo != null
                        && playbackTime in firstVisibleInfo.startPos..firstVisibleInfo.endPos
                    ) {
                        return
                    }
                    val lastVisibleFrame = layoutManager.findLastVisibleItemPosition()
                    trimFrameInfos.getOrNull(lastVisibleFrame)?.let {
                        studioViewModel.seekToTime(it.endPos, false)
                    }
                }
            }

        })

        // Each edit-state change rebuilds the strip and refreshes the tab selection.
        studioViewModel.editStateLiveData.observe(viewLifecycleOwner) {
            initFrames()
            updateTabSelection()
        }

        // A rebuilt segment (reversed or replaced media) gets its frames again.
        studioViewModel.segmentUpdateLiveData.observe(viewLifecycleOwner) {
            initFrames()
        }
    }

    /**
     * Cancels the running preview job and empties both lists first, so without a selected clip it
     * returns with the lists left empty.
     */
    fun initFrames() {
        previewJob?.cancel()
        trimFrameInfos.clear()
        frameTimestamps.clear()
        val clipInfo = studioViewModel.selectedClipInfo ?: return
        // The snapshot is taken only once per trimViewModel, so rebuilds after a reverse or
        // replace keep the first state for onCancel and onConfirm.
        if (trimViewModel.trimState == null) {
            trimViewModel.trimState = TrimInfo(clipInfo.index, clipInfo.mediaInfo, clipInfo.reversed, clipInfo.mediaStartTime, clipInfo.rotate, clipInfo.horizontalFlip, clipInfo.verticalFlip)
        }

        segmentDuration = clipInfo.segmentDuration
        binding.tvTrimLength.text = String.format(
            resString(R.string.video_trim_length),
            (segmentDuration * 1F / 1000).floatPlaces()
        )
        val mediaInfo = clipInfo.mediaInfo
        if (mediaInfo != null) {
            // Duration on the output timeline; for example, a 20000 ms file at speed 2 gives 10000
            // ms. A zero result falls back to the segment length.
            mediaDuration = (mediaInfo.duration * 1F / clipInfo.speed).toLong()
            if (mediaDuration == 0L) {
                mediaDuration = clipInfo.segmentDuration
            }

            // frame interval: the segment spans 7 frames, longer videos use a wider interval
            var frameInterval = segmentDuration / 7F
            if (mediaDuration > 60000L) {
                frameInterval *= 2.5F
            }
            // For example, segmentDuration 7000 and mediaDuration 21000 give a 1000 ms step and 21
            // frames. With mediaDuration 70000, the step becomes 2500 ms and ceil(70000 / 2500)
            // gives 28 frames.
            var size = Pair(frameInterval, ceil(mediaDuration / frameInterval).toInt())
            var count = size.second

            val frameCount = 7F
            var startMs = 0L
            for (i in 0 until count) {
                // The step is truncated to whole ms and the end is clamped to mediaDuration; each
                // frame starts where the previous one ended.
                val endMs = min(startMs + size.first.toLong(), mediaDuration)

                frameTimestamps.add(startMs)
                trimFrameInfos.add(TrimFrameInfo(startMs, endMs, mediaInfo.uri, clipInfo.lensFacing ?: CameraSelector.LENS_FACING_BACK))
                startMs = endMs
            }

            // make sure frame count >= 7
            val fillCount = frameCount.toInt() - count
            // Short media is padded with zero-length frames at mediaDuration so the strip has
            // seven entries; count then becomes 7, which makes frameStripOffset 0.
            if (fillCount > 0) {
                for (i in 0 until fillCount) {
                    val fillStartMs = mediaDuration
                    val fillEndMs = mediaDuration

                    frameTimestamps.add(fillStartMs)
                    trimFrameInfos.add(TrimFrameInfo(fillStartMs, fillEndMs, mediaInfo.uri, clipInfo.lensFacing ?: CameraSelector.LENS_FACING_BACK))
                }
                size = Pair(size.first, frameCount.toInt())
                count = size.second
            }

            frameAdapter.updateItemEntities(
                AdapterDataBuilder.create()
                    .addEntities(trimFrameInfos, TrimFrameViewHolder::class.java)
                    .build()
            )

            // 计算跳转的位置
            frameStripOffset = (count - frameCount) * 40.dpf
        }

        // Thumbnails are 40 dp, taken in the clip's reverse state and mirrored horizontally for
        // front-lens clips. The timestamps are copied, so clearing frameTimestamps does not change
        // the list the running job holds.
        clipInfo.mediaInfo?.let { previewMediaInfo ->
            previewJob = lifecycleScope.launch {
                // 获取视频的预览图片
                val reversed = clipInfo.reversed
                val mode =
                    if (clipInfo.lensFacing == CameraSelector.LENS_FACING_FRONT) FlipMode.HORIZONTAL else FlipMode.NONE
                PreviewFrameGenerateTools.generatePreview(
                    previewMediaInfo,
                    reversed,
                    ArrayList(frameTimestamps),
                    { previewFrame ->
                        var startIndex = -1
                        var updateCount = 0
                        // Every entry whose startPos is at or after the frame's time takes its
                        // bitmap. Because startPos never decreases, these entries form the list's
                        // tail, so one range change from startIndex covers them all, posted on the
                        // main thread.
                        trimFrameInfos.forEachIndexed { index, trimFrameInfo ->
                            if (trimFrameInfo.startPos >= previewFrame.time) {
                                trimFrameInfo.bitmap = previewFrame.bitmap
                                if (startIndex == -1) {
                                    startIndex = index
                                }
                                updateCount += 1
                            }
                        }
                        if (startIndex >= 0 && updateCount > 0) {
                            withContext(Dispatchers.Main) {
                                frameAdapter.notifyItemRangeChanged(startIndex, updateCount, 123)
                            }
                        }
                    },
                    previewSize = 40.dp,
                    flipMode = mode
                )
            }
        }

        // Scrolls the strip to the clip's start, taking the ratio of the speed-scaled
        // mediaStartTime to the scrollable time and applying it to frameStripOffset. For example,
        // mediaStartTime 7000 at speed 1, mediaDuration 21000 and segmentDuration 7000 give 0.5 of
        // a 14-frame offset. That is seven 40 dp frames, matching 7000 ms at 1000 ms per frame.
        lifecycleScope.launch(Dispatchers.Main) {
            binding.rvFrame.scrollToPosition(0)
            val percent = clipInfo.mediaStartTime * 1F / clipInfo.speed
            val itemTotalWidth = mediaDuration - segmentDuration
            val ratio = percent / itemTotalWidth
            val dx = (ratio * frameStripOffset).toInt()
            // Resets the direction total before the scroll below. The 50 ms wait lets the jump to
            // position 0, which RecyclerView applies on its next layout pass, happen first.
            scrollOffset = 0
            delay(50)
            binding.rvFrame.scrollBy(dx, 0)
        }

    }

    /**
     * Puts the first picked media in place of the clip's own.
     */
    fun replaceSegment(clipInfo: VideoClipInfo, mediaInfos: List<MediaInfo>) {
        // An empty list returns without launching anything.
        val mediaInfo = mediaInfos.firstOrNull() ?: return
        lifecycleScope.launch {
            ReplaceMediaInfoAction(true, clipInfo, studioViewModel, mediaInfo).run()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableViewInstanceSave()
    }

    /**
     * Selects the Reverse tab entity when the selected clip is an image, and clears the selection
     * otherwise, including when no clip is selected.
     */
    fun updateTabSelection() {
        tabAdapter.setCurrentSelectEntity(if (studioViewModel.selectedClipInfo?.mediaInfo?.mediaType == MediaType.IMAGE) {
            TrimTabType.Reverse
        } else {
            null
        })
    }

    /**
     * Outside single-segment trim, slides the sheet down to limitBottom and calls action only when
     * the transition ends; in single-segment trim, action runs at once.
     */
    override fun animateOut(delay: Long, action: () -> Unit) {
        val viewModel = pageViewModel
        if (!viewModel.isSingleSegmentTrim()) {
            binding.root.animationTransition {
                binding.root.translationY = VideoStudioDisplayMode.SingleSegmentTrim.limitBottom
                setOnTransitionEnd {
                    action()
                }
            }
        } else {
            action()
        }
    }

    companion object {

        const val DEFAULT_INDEX = 0

        /**
         * Marks the studio ready and stops playback, then sets the clip's usage flags by comparing
         * it with the snapshot; a flag that is already true stays true. For example, the same
         * reverse state with a different mediaInfo sets replaceUsed, while a changed reverse state
         * leaves it false.
         */
        fun SegmentTrimPage.onConfirm() {
            studioViewModel.readyLiveData.value = true
            studioViewModel.stopPlayer()
            val videoClipInfo = studioViewModel.selectedClipLiveData.value?.second
            val state = trimViewModel.trimState
            if (videoClipInfo != null && state != null) {
                val trimFuncAnalyticsInfo = videoClipInfo.trimFuncAnalyticsInfo
                if (!trimFuncAnalyticsInfo.rotateUsed) {
                    trimFuncAnalyticsInfo.rotateUsed = videoClipInfo.rotate != state.rotateType
                }
                if (!trimFuncAnalyticsInfo.mirrorUsed) {
                    trimFuncAnalyticsInfo.mirrorUsed = videoClipInfo.horizontalFlip != state.horizontalFlip
                            || videoClipInfo.verticalFlip != state.verticalFlip
                }
                if (!trimFuncAnalyticsInfo.reverseUsed) {
                    trimFuncAnalyticsInfo.reverseUsed = videoClipInfo.reversed != state.isReverse
                }
                if (!trimFuncAnalyticsInfo.replaceUsed) {
                    val changeReverse = videoClipInfo.reversed != state.isReverse
                    trimFuncAnalyticsInfo.replaceUsed = !(changeReverse || videoClipInfo.mediaInfo == state.mediaInfo)
                }
            }
            val pageViewModel = pageViewModel
            // Single-segment trim leaves by popping the navigation stack. Otherwise, borders come
            // off, speed curves are applied and the timeline is rebuilt before the display mode is
            // cleared.
            if (pageViewModel.isSingleSegmentTrim()) {
                findNavController().popBackStack()
            } else {
                lifecycleScope.launch {
                    studioViewModel.timelineInfoManager.applyAllBorder(false)
                    studioViewModel.timelineInfoManager.applyAllSpeedCurve()
                    studioViewModel.buildTimeline()
                    studioViewModel.stopPlayer()
                    pageViewModel.switchDisplayMode(null)
                }
            }
        }

        /**
         * Applies the snapshot taken in initFrames to the current segment, with the second
         * argument true only outside single-segment trim. It then removes the borders and leaves
         * the same way onConfirm does.
         */
        fun SegmentTrimPage.onCancel() {
            studioViewModel.readyLiveData.value = true
            studioViewModel.stopPlayer()
            lifecycleScope.launch {
                val isJustTrim = pageViewModel.isSingleSegmentTrim()
                studioViewModel.applyTrimInfoToCurrentSegment(trimViewModel.trimState, !isJustTrim)
                studioViewModel.timelineInfoManager.applyAllBorder(false)
                if (isJustTrim) {
                    findNavController().popBackStack()
                } else {
                    studioViewModel.buildTimeline()
                    studioViewModel.stopPlayer()
                    pageViewModel.switchDisplayMode(null)
                }
            }
        }
    }
}
