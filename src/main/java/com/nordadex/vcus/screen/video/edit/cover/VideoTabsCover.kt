/*
 * Builds and drives the horizontal tab strip of the video studio: one guide entry followed by edit
 * tabs whose set depends on the edit type. initViews must run first, because it sets up the
 * adapter, assigns albumSelectViewModel and registers the observers and click listeners. Changes
 * to both the display mode and the selected clip go through checkVisible, which decides visibility
 * and hands it to showContent to animate the strip in or out. A click on an edit tab goes to
 * onTabClick, which either switches the display mode, opens a sub function, opens an edit tab,
 * shows an error toast or starts an album pick.
 */
package com.nordadex.vcus.screen.video.edit.cover

import android.view.animation.AccelerateDecelerateInterpolator
import androidx.navigation.ActionOnlyNavDirections
import androidx.recyclerview.widget.LinearLayoutManager
import com.miraclevision.vcus.R
import com.nordadex.uikit.animation.animationTransition
import com.nordadex.uikit.dp
import com.nordadex.uikit.dpf
import com.nordadex.uikit.gone
import com.nordadex.uikit.resString
import com.nordadex.uikit.rv.AdapterDataBuilder
import com.nordadex.uikit.rv.BaseRecyclerViewAdapter
import com.nordadex.uikit.safeGet
import com.nordadex.uikit.visible
import com.nordadex.vcus.model.repository.album.MediaType
import com.nordadex.vcus.screen.album.multi.AlbumSelectSettings
import com.nordadex.vcus.screen.album.multi.MultiAlbumViewModel
import com.nordadex.vcus.screen.video.edit.StudioEditType
import com.nordadex.vcus.screen.video.edit.SubFunction
import com.nordadex.vcus.screen.video.edit.VideoEditTabType
import com.nordadex.vcus.screen.video.edit.VideoEditGuideTabType
import com.nordadex.vcus.screen.video.edit.VideoStudioDisplayMode
import com.nordadex.vcus.screen.video.edit.info.StickerClipInfo
import com.nordadex.vcus.screen.video.edit.info.TextClipInfo
import com.nordadex.vcus.screen.video.edit.tab.VideoEditGuideTabViewHolder
import com.nordadex.vcus.screen.video.edit.tab.VideoEditTabViewHolder
import com.nordadex.vcus.util.XToast
import com.nordadex.vcus.util.floatPlaces
import com.nordadex.vcus.widget.rv.SpaceHorizontalItemDecoration
import app.databinding.RecyclerPageBaseBinding
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.getViewModel

class VideoTabsCover :
        BaseCover<RecyclerPageBaseBinding>(R.layout.video_edit_tabs_cover) {

    /**
     * Created on first access with the coverGroup context; initViews fills it, and the tab-type
     * observer and both click listeners share the same instance.
     */
    val tabAdapter: BaseRecyclerViewAdapter by lazy {
        BaseRecyclerViewAdapter(coverGroup.context)
    }

    /**
     * Assigned only in initViews, so the ReplaceClip branch of onTabClick throws
     * UninitializedPropertyAccessException if it runs before initViews.
     */
    lateinit var albumSelectViewModel: MultiAlbumViewModel

    override fun initViews() {
        albumSelectViewModel = coverGroup.fragment.getViewModel()
        with(binding.rvTabs) {
            layoutManager =
                    LinearLayoutManager(coverGroup.context, LinearLayoutManager.HORIZONTAL, false)
            //关闭动画
            itemAnimator = null
            adapter = tabAdapter
            addItemDecoration(
                    SpaceHorizontalItemDecoration(
                            12.dp, 0.dp, 12.dp
                    )
            )
        }

        //workPreview不打vmake的展现
        if (pageViewModel.workRepository.displayMode != VideoStudioDisplayMode.WorkPreview) {
            studioViewModel.analyticsRepository.trackVmakeGuideImpression()
        }

        val editType = studioViewModel.editState.editType
        //tab类型
        val itemData = mutableListOf<VideoEditTabType>().apply {
            // The two branches differ only by Music after Speed, and Transition and Frame are
            // added in both, so templates get 7 edit tabs and other edit types get 6.
            if (editType == StudioEditType.TEMPLATE) {
                add(VideoEditTabType.Text)
                add(VideoEditTabType.Sticker)
                add(VideoEditTabType.Filter)
                add(VideoEditTabType.Speed)
                add(VideoEditTabType.Music)
            } else {
                add(VideoEditTabType.Text)
                add(VideoEditTabType.Sticker)
                add(VideoEditTabType.Filter)
                add(VideoEditTabType.Speed)
            }
            add(VideoEditTabType.Transition)
            add(VideoEditTabType.Frame)
        }
        val vmake = arrayListOf(VideoEditGuideTabType.Vmake)
        // The guide entity is added first, so the Vmake tab sits at adapter index 0, ahead of the
        // edit tabs.
        val builder = AdapterDataBuilder.create()
        builder.addEntities(vmake, VideoEditGuideTabViewHolder::class.java)
        builder.addEntities(itemData, VideoEditTabViewHolder::class.java)
        tabAdapter.updateItemEntities(builder.build(), false)

        pageViewModel.displayModeData.observe(coverGroup.fragment, this::checkVisible)

        // Selection is equality with the emitted tab, so at most one edit tab is marked (the list
        // has no duplicates), and a null emission clears them all.
        pageViewModel.editTabType.observe(coverGroup.fragment) {
            tabAdapter.items.forEachIndexed { index, data ->
                when (data.entity) {
                    is VideoEditTabType -> data.isSelect = data.entity == it
                }
                // Every row is notified, including the guide row, whose isSelect is never touched
                // here.
                tabAdapter.notifyItemChanged(index)
            }
        }

        tabAdapter.setOnEntityClickListener(VideoEditTabType::class.java) { _, entity ->
            onTabClick(entity)
            true
        }

        tabAdapter.setOnEntityClickListener(VideoEditGuideTabType::class.java) { _, entity ->
            if (entity == VideoEditGuideTabType.Vmake) {
                // Runs in the lifecycle scope: the click is tracked, then the player is stopped,
                // then the dialog is shown, so the video is stopped before the dialog appears.
                lifecycleScope.launch {
                    studioViewModel.analyticsRepository.trackVmakeGuideButtonClick(0)
                    studioViewModel.stopPlayer()
                    coverGroup.fragment.showDialog(ActionOnlyNavDirections(R.id.to_vmake_guide_dialog))
                }
            }
            true
        }
        // Re-runs visibility with the current display mode, so selecting or clearing a clip while
        // in Preview shows or hides the strip without a mode change.
        studioViewModel.selectedClipLiveData.observe(coverGroup.fragment) {
            checkVisible(pageViewModel.displayModeData.value)
        }
    }

    /**
     * The tabs show only in Preview with a selected clip (non-null second). Any other mode,
     * including a null mode, hides them.
     */
    private fun checkVisible(it: VideoStudioDisplayMode?) {
        if (it == VideoStudioDisplayMode.Preview) {
            if (studioViewModel.selectedClipLiveData.value?.second != null) {
                showContent(true)
            } else {
                showContent(false)
            }
        } else {
            showContent(false)
        }
    }

    /**
     * On show, the view is made visible before the transition so that the fade-in can be seen. On
     * hide, it slides down 90dp and fades out over 300 ms, and it is set gone only at the end of
     * the transition.
     */
    fun showContent(show: Boolean) {
        if (show) {
            binding.rvTabs.visible()
        }
        binding.rvTabs.animationTransition(300, AccelerateDecelerateInterpolator()) {
            if (show) {
                binding.rvTabs.translationY = 0F
                binding.rvTabs.alpha = 1F
            } else {
                binding.rvTabs.translationY = 90.dpf
                binding.rvTabs.alpha = 0F
                setOnTransitionEnd {
                    binding.rvTabs.gone()
                }
            }
        }
    }

    fun onTabClick(type: VideoEditTabType) {
        // Every click is tracked before any branch runs, including clicks that end in an error
        // toast or an early return.
        pageViewModel.analyticsRepository.trackStudioTabClick(type)

        when(type) {
            VideoEditTabType.Text -> {
                //若存在文字
                var existTextClip = false
                // Scans every track; return@forEach only ends the current iteration, so the scan
                // goes on, but the flag stays true once any TextClipInfo is found.
                studioViewModel.timelineInfoManager.timelineState.tracks.forEach {
                    if (it.clips.find { clip -> clip is TextClipInfo } != null) {
                        existTextClip = true
                        return@forEach
                    }
                }

                if (existTextClip) {
                    // When text already exists, the timeline is shown instead of starting a new
                    // text clip.
                    pageViewModel.switchDisplayMode(VideoStudioDisplayMode.VideoTimeline)
                    return
                }

                if (studioViewModel.isPlaying()) {
                    studioViewModel.stopPlayer()
                }
                // Playback is already stopped at this point; the new text edit is started and then
                // the TextInput sub function is opened.
                studioViewModel.timelineInfoManager.startTextClipInfoEdit(true)
                pageViewModel.setSubFunction(SubFunction.TextInput)
            }
            VideoEditTabType.Sticker -> {
                //若存在贴纸
                var existStickerClip = false
                // Same scan as for text, but it looks for StickerClipInfo.
                studioViewModel.timelineInfoManager.timelineState.tracks.forEach {
                    if (it.clips.find { clip -> clip is StickerClipInfo } != null) {
                        existStickerClip = true
                        return@forEach
                    }
                }

                if (existStickerClip) {
                    pageViewModel.switchDisplayMode(VideoStudioDisplayMode.VideoTimeline)
                    return
                }

                if (studioViewModel.isPlaying()) {
                    studioViewModel.stopPlayer()
                }

                //如果当前无选中贴纸, 则置空, 防止添加到非贴纸选中中
                if (studioViewModel.timelineInfoManager.selectedClipInfoLiveData
                                .value !is StickerClipInfo) {
                    studioViewModel.timelineInfoManager.setCurrentSelect(null)
                }
                pageViewModel.switchEditTab(VideoEditTabType.Sticker)
            }
            VideoEditTabType.Music -> {
                // Unlike Text and Sticker, the player is stopped without first checking isPlaying.
                studioViewModel.stopPlayer()
                pageViewModel.setSubFunction(SubFunction.MusicSelect)
            }
            VideoEditTabType.Filter -> {
                // Falls back to false when there is no current filter or it has no filter object,
                // and only then is switchEditTab called without the extra 262.dpf argument.
                val supportAlpha = studioViewModel.currentFilterInfo()?.filter?.supportAlphaChange() ?: false
                if (supportAlpha){
                    pageViewModel.switchEditTab(type, 262.dpf)
                } else {
                    pageViewModel.switchEditTab(type)
                }
            }
            VideoEditTabType.Speed -> {
                val clipInfo = studioViewModel.selectedClipLiveData.value?.second
                // With no selected clip the media type is null, which is not VIDEO, so the error
                // toast also shows when nothing is selected.
                val isNotVideo = clipInfo?.mediaInfo?.mediaType != MediaType.VIDEO
                if (isNotVideo) {
                    XToast.error(R.string.common_unsupport_speed_curve.resString())
                } else {
                    pageViewModel.switchEditTab(type)
                }
            }
            VideoEditTabType.ReplaceClip -> {
                // Returns silently when no clip is selected.
                val clipInfo = studioViewModel.selectedClipLiveData.value?.second ?: return

                // The tip shows the duration in seconds, for example a segmentDuration of 2500
                // becomes 2.5 before floatPlaces formats it and "s" is appended, and the same
                // duration is passed as the second setting.
                albumSelectViewModel.dispatchState(AlbumSelectSettings(
                        String.format(R.string.common_replace_tips.resString(), "${(clipInfo.segmentDuration / 1000f).floatPlaces()}s"),
                        clipInfo.segmentDuration
                ) {
                    // Only the first picked item is used; when safeGet(0) gives null, nothing is
                    // replaced.
                    it.safeGet(0)?.let {
                        lifecycleScope.launch {
                            // The replacement runs inside showLoading with a 0L argument, so the
                            // loading UI wraps replaceMediaInfo for the clip that was selected
                            // when the tab was clicked.
                            coverGroup.fragment.showLoading(0L) {
                                studioViewModel.replaceMediaInfo(clipInfo, it, false)
                            }
                        }
                    }
                })
            }
            else -> pageViewModel.switchEditTab(type)
        }
    }

}
