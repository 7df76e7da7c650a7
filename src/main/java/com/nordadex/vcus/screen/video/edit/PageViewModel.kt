/*
 * Tracks the video editor's display mode and active edit tab, and turns them into preview insets
 * and a progress value that observers read from LiveData. Each mode or tab change stores the new
 * state first. It then points topFraction, bottomFraction and progressFraction at new targets from
 * computeTop, computeBottom and computeProgressTarget, and restarts displayAnimator. On each
 * animator update the fractions are read at the current animator value and written into one shared
 * RectF, which is posted to insetsData; progress is posted alongside it.
 */
package com.nordadex.vcus.screen.video.edit

import android.graphics.RectF
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.nordadex.uikit.getDpf
import com.nordadex.uikit.animation.XAnimator
import com.nordadex.uikit.animation.XAnimatorFraction
import com.nordadex.uikit.animation.animationListener
import com.nordadex.vcus.basic.BaseViewModel
import com.nordadex.vcus.model.repository.analytics.AnalyticsRepository
import com.nordadex.vcus.model.repository.video.edit.WorkRepository
import kotlinx.coroutines.launch

class PageViewModel(
    val workRepository: WorkRepository,
    val analyticsRepository: AnalyticsRepository
) : BaseViewModel() {
    companion object {
        val defaultPanelHeight = getDpf(226)
        val collapsedPanelHeight = defaultPanelHeight - getDpf(44)
        val defaultTopInset = getDpf(60)
        /**
         * These helpers read the current displayModeData and editTabType from model, not from the
         * receiver, and hand them to the matching compute method.
         */
        fun PageViewModel.computeBottomFor(model: PageViewModel, bottomHeight: Float? = null) =
            model.computeBottom(model.displayModeData.value, model.editTabType.value, bottomHeight)

        fun PageViewModel.computeTopFor(model: PageViewModel) =
            model.computeTop(model.displayModeData.value, model.editTabType.value)

        fun PageViewModel.computeProgressTargetFor(model: PageViewModel, bottomHeight: Float? = null) =
            model.computeProgressTarget(model.displayModeData.value, model.editTabType.value, bottomHeight)

    }

        /**
         * Does nothing while the tab is unchanged or the mode is SingleSegmentTrim. bottomHeight
         * defaults to the tab's own height, so clearing the tab with null passes null and lets the
         * display mode decide.
         */
        fun switchEditTab(
            type: VideoEditTabType? = null,
            bottomHeight: Float? = type?.bottomHeight,
            withAnim: Boolean = true,
            model: PageViewModel = this
        ) {
            if (model.editTabType.value != type && model.displayModeData.value != VideoStudioDisplayMode.SingleSegmentTrim) {
                // The tab is stored before retargeting because the compute helpers read
                // editTabType.value.
                model.editTabType.value = type
                model.workRepository.videoEditTabType = type
                model.topFraction.to(model.computeTopFor(model))
                model.bottomFraction.to(model.computeBottomFor(model, bottomHeight))
                model.progressFraction.to(model.computeProgressTargetFor(model, bottomHeight))
                model.displayAnimator.cancel()
                // withAnim false sets duration 0 for this run; updateProgress later reuses
                // whatever duration was set last.
                model.displayAnimator.duration(if (withAnim) 300 else 0)
                model.displayAnimator.start()
            }
        }

        /**
         * A null mode is accepted; with no tab, it leads computeTop to defaultTopInset and
         * computeBottom to defaultPanelHeight.
         */
        fun switchDisplayMode(mode: VideoStudioDisplayMode?, model: PageViewModel = this) {
            if (model.displayModeData.value != mode) {
                model.previousDisplayMode = model.displayModeData.value
                // withAnimation is set on the shared enum constant itself. The value is set before
                // retargeting because the helpers read displayModeData.
                model.displayModeData.value = mode?.apply {
                    this.withAnimation = true
                }
                model.topFraction.to(model.computeTopFor(model))
                model.bottomFraction.to(model.computeBottomFor(model))
                model.progressFraction.to(model.computeProgressTargetFor(model))
                model.displayAnimator.cancel()
                model.displayAnimator.duration(300)
                model.displayAnimator.start()
            }
        }

    val progress = MutableLiveData<Int>()
    val subFunction = MutableLiveData<SubFunction>()
    val editTabType = MutableLiveData<VideoEditTabType>()

    var previousDisplayMode: VideoStudioDisplayMode? = null
    /**
     * Set only in init here; isSingleSegmentTrim and isWorkPreview read it, and switchDisplayMode
     * leaves it unchanged.
     */
    var displayMode: VideoStudioDisplayMode?
    val leftFraction: XAnimatorFraction
    val topFraction: XAnimatorFraction
    val rightFraction: XAnimatorFraction
    val bottomFraction: XAnimatorFraction
    val progressFraction: XAnimatorFraction

    val insetAnimation: InsetAnimationPackage
    val insetsData: MutableLiveData<InsetAnimationPackage>
    val displayAnimator: XAnimator
    val displayModeData: MutableLiveData<VideoStudioDisplayMode>
    val freeExportExpiredData = MutableLiveData<Boolean>()
    val messageData = MutableLiveData<String>()
    val showEvent = MutableLiveData<Boolean>()
    var shareMode = ShareMode.SHARE_VIDEO

    init {
        displayMode = if (workRepository.singleTimelineInfo != null) {
            VideoStudioDisplayMode.SingleSegmentTrim
        } else {
            workRepository.displayMode
        }

        // No tab is active yet, so bottomHeight is ignored and the mode's limits decide the starting insets.
        topFraction = XAnimatorFraction(computeTop(displayMode, null))
        bottomFraction = XAnimatorFraction(computeBottom(displayMode, null, 0f))
        progressFraction = XAnimatorFraction(computeProgressTarget(displayMode, null, 0f))

        // The update listener copies left and right without interpolating, so only top and bottom
        // animate.
        leftFraction = XAnimatorFraction(getDpf(0))
        rightFraction = XAnimatorFraction(getDpf(0))
        // Every value posted to insetsData is this same instance, mutated in place.
        insetAnimation = InsetAnimationPackage(
            RectF(
                leftFraction.value,
                topFraction.value,
                rightFraction.value,
                bottomFraction.value
            )
        )
        insetsData = MutableLiveData()
        displayAnimator = XAnimator.ofFloat(0f, 1f)
            .duration(300)
            .interpolator(AccelerateDecelerateInterpolator())
            .animationListener {
                // fraction runs from 0 to 1, as set by ofFloat(0f, 1f); progress is truncated to
                // Int.
                setOnUpdate { fraction, _ ->
                    insetAnimation.insets.left = leftFraction.value
                    insetAnimation.insets.top = topFraction.calculateValue(fraction)
                    insetAnimation.insets.right = rightFraction.value
                    insetAnimation.insets.bottom = bottomFraction.calculateValue(fraction)
                    insetsData.value = insetAnimation
                    progress.value = progressFraction.calculateValue(fraction).toInt()
                }
            }
        // The starting mode gets withAnimation false, and insets and progress are posted at their
        // end values (calculateValue(1f)) without starting the animator. With a null mode,
        // displayModeData stays empty and nothing is posted.
        val modeInit = MutableLiveData<VideoStudioDisplayMode>()
        val initialMode = displayMode
        if (initialMode != null) {
            initialMode.withAnimation = false
            modeInit.value = initialMode
            insetsData.value = insetAnimation
            progress.value = progressFraction.calculateValue(1f).toInt()
        }
        displayModeData = modeInit
    }

    // Bottom inset of the preview area for the given display mode and edit tab.
    fun computeBottom(mode: VideoStudioDisplayMode?, tab: VideoEditTabType?, bottomHeight: Float?): Float {
        // bottomHeight overrides the tab's own only for Text and Filter. Text and Sticker add
        // getDpf(12), and the other tabs add getDpf(44).
        return when (tab) {
            VideoEditTabType.Text -> (bottomHeight ?: tab.bottomHeight) + getDpf(12)
            VideoEditTabType.Sticker -> tab.bottomHeight + getDpf(12)
            VideoEditTabType.Speed, VideoEditTabType.Transition, VideoEditTabType.Frame -> tab.bottomHeight + getDpf(
                44
            )
            // A null tab falls to the branch below, for example VideoTimeline gives limitBottom +
            // getDpf(12), another mode gives limitBottom + getDpf(44), and no mode gives
            // defaultPanelHeight.
            VideoEditTabType.Filter -> (bottomHeight ?: tab.bottomHeight) + getDpf(44)
            else -> if (mode == VideoStudioDisplayMode.VideoTimeline) mode.limitBottom + getDpf(12)
            else if (mode != null) mode.limitBottom + getDpf(44)
            else defaultPanelHeight
        }
    }

    // Top inset of the preview area; edit tabs use the full height.
    fun computeTop(mode: VideoStudioDisplayMode?, tab: VideoEditTabType?): Float {
        // Tabs not listed and a null tab fall back to the mode's limitTop, or to defaultTopInset
        // without a mode.
        return when (tab) {
            VideoEditTabType.Filter, VideoEditTabType.Transition, VideoEditTabType.Speed,
            VideoEditTabType.Sticker, VideoEditTabType.Text, VideoEditTabType.Frame -> 0f
            else -> mode?.limitTop ?: defaultTopInset
        }
    }

    // Target value for the progress published while the panel animates.
    fun computeProgressTarget(
        mode: VideoStudioDisplayMode?,
        tab: VideoEditTabType?,
        bottomHeight: Float?
    ): Float {
        // With Filter and bottomHeight 300f the target is 300f; with no tab, VideoTimeline gives
        // getDpf(90) and no mode gives collapsedPanelHeight.
        return when (tab) {
            VideoEditTabType.Text, VideoEditTabType.Sticker -> getDpf(90)
            VideoEditTabType.Filter -> bottomHeight ?: tab.bottomHeight
            VideoEditTabType.Frame, VideoEditTabType.Transition, VideoEditTabType.Speed -> tab.bottomHeight
            else -> if (mode == VideoStudioDisplayMode.VideoTimeline) getDpf(90) else mode?.limitBottom ?: collapsedPanelHeight
        }
    }

    fun isSingleSegmentTrim() = displayMode == VideoStudioDisplayMode.SingleSegmentTrim
    fun isWorkPreview() = displayMode == VideoStudioDisplayMode.WorkPreview
    fun isPreviousDisplayMode(mode: VideoStudioDisplayMode) = previousDisplayMode == mode
    fun isEditTab(type: VideoEditTabType?) = editTabType.value == type
    fun isDisplayMode(mode: VideoStudioDisplayMode?) = displayModeData.value == mode
    /**
     * Switching records the mode being left, so two calls in a row go from Share back to Preview
     * and then to Share again.
     */
    fun restorePreviousMode() = switchDisplayMode(previousDisplayMode)
    /**
     * Skipping an equal value keeps LiveData from notifying observers again with the same
     * sub-page.
     */
    fun setSubFunction(sub: SubFunction?) {
        if (subFunction.value == sub) return
        subFunction.value = sub
    }

    /**
     * Share's limits are rewritten on the Share enum constant before the switch. If Share is
     * already showing, switchDisplayMode returns early and the new limits are not animated.
     */
    fun applyShareMode(shareMode: ShareMode) {
        this.shareMode = shareMode
        VideoStudioDisplayMode.Share.apply {
            // Each branch sets limitBottom while choosing limitTop. SHARE_VCUS copies
            // WorkPreview's limits in work preview and Preview's while Preview shows. Otherwise it
            // uses defaultPanelHeight − getDpf(44) over defaultTopInset with no tab, or
            // getDpf(224) over getDpf(60) with a tab.
            limitTop = if (shareMode == ShareMode.SHARE_VCUS) {
                if (isWorkPreview() && shareMode == ShareMode.SHARE_VCUS) {
                    limitBottom = VideoStudioDisplayMode.WorkPreview.limitBottom
                    VideoStudioDisplayMode.WorkPreview.limitTop
                } else if (displayModeData.value != VideoStudioDisplayMode.Preview) {
                    if (editTabType.value == null) {
                        limitBottom = defaultPanelHeight - getDpf(44)
                        defaultTopInset
                    } else {
                        limitBottom = getDpf(224)
                        getDpf(60)
                    }
                } else {
                    limitBottom = VideoStudioDisplayMode.Preview.limitBottom
                    VideoStudioDisplayMode.Preview.limitTop
                }
            } else {
                limitBottom = getDpf(224)
                getDpf(60)
            }
        }
        switchDisplayMode(VideoStudioDisplayMode.Share)
    }

    /**
     * Unless sharedVcus is true, an expired free export only raises freeExportExpiredData.
     * Otherwise VideoSave is shown before the free-export day is updated.
     */
    fun showVideoSave(sharedVcus: Boolean) {
        viewModelScope.launch {
            if (!sharedVcus && !workRepository.isFreeExport()) {
                freeExportExpiredData.value = true
                return@launch
            }
            switchDisplayMode(VideoStudioDisplayMode.VideoSave)
            workRepository.updateFreeExportDay()
        }
    }

    /**
     * progress is used as the panel's bottomHeight. The tab is unchanged, and the animator keeps its
     * last duration, which may be 0.
     */
    fun updateProgress(progress: Int) {
        topFraction.to(computeTopFor(this))
        // With the Filter tab, updateProgress(300) targets bottom 300f + getDpf(44) and progress
        // 300f. Text uses 300f + getDpf(12) for bottom only, and other tabs or no tab ignore the
        // value.
        bottomFraction.to(computeBottomFor(this, progress.toFloat()))
        progressFraction.to(computeProgressTargetFor(this, progress.toFloat()))
        displayAnimator.cancel()
        displayAnimator.start()
    }

    data class InsetAnimationPackage(
        val insets: RectF,
        var fraction: Float = 0.0f
    )
}
