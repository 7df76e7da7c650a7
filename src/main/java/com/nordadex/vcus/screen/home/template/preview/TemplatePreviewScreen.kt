/*
 * Plays a looping, full-width video preview for a list of templates. It shows a segmented progress
 * bar with one segment per template, plus buttons to step back, step forward or apply the current
 * template. The view model supplies the template list and the selected template as flows. Each
 * list emission rebuilds the bar, and each selected template is sized, given a cover and played,
 * while its segment fills over the video's duration. Segment taps, step buttons and the end of
 * playback ask the view model to play another index, and pause and resume stop or restart the
 * shared players.
 */
package com.nordadex.vcus.screen.home.template.preview

import android.graphics.Point
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.LinearLayout
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.lifecycleScope
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.miraclevision.vcus.R
import com.nordadex.uikit.dp
import com.nordadex.uikit.dpf
import com.nordadex.uikit.resColor
import com.nordadex.uikit.resString
import com.nordadex.uikit.seek.XSeekBar
import com.nordadex.uikit.setSize
import com.nordadex.vcus.basic.BasicScreen
import com.nordadex.vcus.extension.LogUtils
import com.nordadex.vcus.model.datasource.database.entity.TemplateEntity
import com.nordadex.vcus.util.GradientDrawableFactory
import com.nordadex.vcus.util.XToast
import com.nordadex.vcus.util.getScreenWidth
import com.nordadex.vcus.widget.media.XVideoStateHolder
import com.nordadex.vcus.widget.media.video.VideoPackages
import com.nordadex.videokit.VideoSource
import com.nordadex.videokit.XPlayerTools
import app.databinding.VideoPreviewBaseBinding
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.parametersOf

class TemplatePreviewScreen : BasicScreen<ViewDataBinding>(R.layout.template_preview_screen) {
    val args by navArgs<TemplatePreviewScreenArgs>()

    /**
     * Lazy, so the navigation args are read only on first use; the template ids go to the view
     * model as its construction parameters.
     */
    private val templatePreviewViewModel by lazy {
        val ids = args.previewTemplateIds.ids
        getViewModel<TemplatePreviewViewModel> { parametersOf(ids) }
    }

    /**
     * The cast holds only while the inflated layout produces a VideoPreviewBaseBinding; it gives
     * callbacks outside onBindingCreated typed access to the views.
     */
    private val previewBinding: VideoPreviewBaseBinding
        get() = binding as VideoPreviewBaseBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableViewInstanceSave()
    }

    override fun onBindingCreated(binding: ViewDataBinding, savedInstanceState: Bundle?) {
        binding as VideoPreviewBaseBinding
        binding.iconView.setOnClickListener { onBackClick(it) }
        // 分段进度条下一个回调
        binding.segmentProgress.onClickNextVideo = { position ->
            if (templatePreviewViewModel.selectedIndex != position) {
                // Tapping the segment of the template already selected launches nothing, so the
                // current video is not restarted.
                lifecycleScope.launch {
                    templatePreviewViewModel.prefetchPlay(index = position)
                }
            }
        }
        binding.preButton.setOnClickListener { onFirstClick(it) }
        binding.nextButton.setOnClickListener { onSecondClick(it) }
        // 上面的 bar 背景渐变色
        binding.selectText.background = GradientDrawableFactory.createProGradient()

        lifecycleScope.launch {
            templatePreviewViewModel.templates.collect {
                // prefetchPlay with no arguments runs on every list emission, before the bar is
                // rebuilt for the new list.
                templatePreviewViewModel.prefetchPlay()
                val precent = binding.segmentProgress
                val count = it.size
                val position = templatePreviewViewModel.selectedIndex
                // Clearing old segments first keeps a repeated emission from appending a second
                // set of bars.
                precent.removeAllViews()
                precent.currentIndex = position
                for (index in 0 until count) {
                    val seekBar = XSeekBar(precent.context).apply {
                        setSeekEnable(false)
                        setEnableStroke(false)
                        setMSeekBarHeight(2.dpf)
                        thumbPart.thumbRadius = 0f
                        mBackgroundPaint.color = R.color.white30.resColor()
                        // The index stored as the tag is what the click listener below reads back
                        // to report the tapped position.
                        tag = index
                        // Segments before the selected one start full; for example, with position
                        // 2, segments 0 and 1 show 100 and the rest stay empty.
                        if (index < position) {
                            progress = 100
                        }
                    }
                    // 点击某一段时按其 tag 回调对应的位置
                    seekBar.setOnClickListener { v ->
                        precent.onClickNextVideo?.invoke(v.tag as Int)
                    }
                    val params = LinearLayout.LayoutParams(
                        0,
                        ViewGroup.LayoutParams.MATCH_PARENT
                    )
                    // Zero width with weight 1 splits the bar equally among all segments, with a 3
                    // dp gap before every segment except the first.
                    params.weight = 1f
                    params.marginStart = if (index == 0) 0 else 3.dp
                    precent.addView(seekBar, params)
                }
            }
        }
        binding.selectText.setOnClickListener { onThirdClick(it) }

        lifecycleScope.launch {
            templatePreviewViewModel.selectedTemplateShared.collect {
                onVideoPlay(it)
            }
        }
    }

    private fun onVideoPlay(template: TemplateEntity?) {
        if (template == null) {
            return
        }
        // Proportion 1 means portrait 9:16; 0 and any unknown value fall back to a square frame.
        val point = when (template.proportion) {
            0 -> {
                Point(1, 1)
            }
            1 -> {
                Point(9, 16)
            }
            else -> {
                Point(1, 1)
            }
        }

        val width = getScreenWidth()

        val newWidth = getScreenWidth()
        // Height is width scaled by y/x; for example, a 1080 px screen with 9:16 gives 16/9 × 1080
        // = 1920 px, and a square template gives 1080 px.
        val newHeight = (point.y.toFloat() / point.x * newWidth).toInt()

        // setSize takes height first, then width, here and on the next line.
        previewBinding.videoContainer.setSize(newHeight, width)
        previewBinding.flVideoRoot.setSize(newHeight, width)

        val coverUri = template.icon

        previewBinding.videoContainer.prepareVideoCover(coverUri, overrideHeight = newHeight, overrideWidth = width)

        val videoPreview = template.videoPreview
        if (null != videoPreview) {
            previewBinding.videoContainer.play(
                VideoSource.UriSource(
                    videoPreview, null
                ),
                volume = 0.7f,
                isLoop = true,
                videoUIPackage = VideoPackages.getPreviewUIPackage(XVideoStateHolder(onPlayStart = { player ->
                    val progressView = previewBinding.segmentProgress
                    val currentIndex = templatePreviewViewModel.selectedIndex
                    val totalTime = player.getDuration()
                    progressView.apply {
                        val count = childCount
                        // The range 0..count runs one past the last child; getChildAt returns null
                        // there, and ?.let skips it.
                        for (index in 0..count) {
                            getChildAt(index)?.let {
                                if (it is XSeekBar) {
                                    // When playback starts, finished segments are set full and
                                    // later ones are reset to 0. The current segment restarts at 0
                                    // and fills linearly to 100 over the player's total duration.
                                    if (index < currentIndex) {
                                        it.progress = 100
                                    } else {
                                        it.progress = 0
                                        if (index == currentIndex) {
                                            it.progressAnimator.interpolator = LinearInterpolator()
                                            it.setProgress(100, true, totalTime)
                                        }
                                    }
                                }
                            }
                        }
                    }
                }, onPlayEnd = {
                    lifecycleScope.launch {
                        // When a video ends, the view model is asked to move on to the next
                        // template.
                        templatePreviewViewModel.prefetchPlay(isFindNext = true)
                    }
                }))
            )
        }
        LogUtils.logDebug("${template.file}", "csx")
    }

    /**
     * Pausing the screen pauses the single render's player and each player in the pool's active
     * renders, iterating over a snapshot of its values.
     */
    override fun onPause() {
        super.onPause()
        val playerTools = XPlayerTools
        // 暂停当前播放器
        playerTools.singleRender.player.pause()
        // 暂停渲染池中所有播放器
        for (renderView in playerTools.renderPool.activeRenders.snapshot().values) {
            renderView.player.pause()
        }
    }

    override fun onResume() {
        super.onResume()
        // 重新播放只需要考虑当前播放器和绑定 view 的池
        if (previewBinding.videoContainer.isAttachVideo()) {
            val playerTools = XPlayerTools
            // 重新开始播放当前播放器
            playerTools.singleRender.player.start()
            // 重新开始当前池中所有播放器
            for (renderView in playerTools.renderPool.activeRenders.snapshot().values) {
                renderView.player.start()
            }
        } else {
            lifecycleScope.launch {
                templatePreviewViewModel.prefetchPlay()
            }
        }

    }

    private fun onBackClick(v: View) {
        findNavController().popBackStack()
    }

    /**
     * Bound to the previous button; asks the view model to play the preceding template.
     */
    fun onFirstClick(v: View) {
        lifecycleScope.launch {
            templatePreviewViewModel.prefetchPlay(isFindPre = true)
        }
    }

    /**
     * Bound to the next button; asks the view model to play the following template, the same
     * request made when a video ends.
     */
    fun onSecondClick(v: View) {
        lifecycleScope.launch {
            templatePreviewViewModel.prefetchPlay(isFindNext = true)
        }
    }

    /**
     *
     * 1. 应用当前的选择的模板
     * 2. 跳转 album 选择照片
     */
    fun onThirdClick(v: View) {
        lifecycleScope.launch {
            // The apply call runs inside showLoading. The album screen opens only when it returns
            // true; otherwise a broken-resource error toast is shown and the screen stays.
            showLoading {
                if (templatePreviewViewModel.applyCurrentSelectTemplate()) {
                    navigate(ActionOnlyNavDirections(R.id.to_album_screen))
                } else {
                    XToast.error(resString(R.string.common_resource_broken))
                }
            }
        }

    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
