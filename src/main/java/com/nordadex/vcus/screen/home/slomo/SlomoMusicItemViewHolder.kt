/*
 * Binds one slomo music row in a recycler list and switches it between a collapsed 68dp row and an
 * expanded 200dp panel. A bind with no payload fills the text, label, click targets and template
 * wording, sets the selection state without animation, then refreshes the loading indicator. A
 * bind with a payload updates only part of the row. The selection payload reruns the selection
 * logic with an animated transition, and PAYLOAD_PROGRESS only refreshes the loading state.
 */
package com.nordadex.vcus.screen.home.slomo

import android.content.Context
import android.view.ViewGroup
import androidx.annotation.Keep
import com.miraclevision.vcus.R
import app.databinding.MusicPlayerBaseBinding
import com.nordadex.uikit.gone
import com.nordadex.uikit.getDp
import com.nordadex.uikit.getDpf
import com.nordadex.uikit.setSize
import com.nordadex.uikit.visible
import com.nordadex.uikit.animation.animationTransition
import com.nordadex.uikit.rv.BaseItem
import com.nordadex.uikit.rv.BaseViewHolder

@Keep
class SlomoMusicItemViewHolder(private val context: Context, parent: ViewGroup) : BaseViewHolder<MusicPlayerBaseBinding, SlomoItemUiState>(context, parent, R.layout.slomo_music_item) {
    companion object {
        /**
         * This payload limits a bind to the loading-indicator refresh in checkProgress.
         */
        const val PAYLOAD_PROGRESS = 100
    }

    /**
     * While the entity is downloading, the play view shows loading. Once it is not, a set
     * isAutoApply flag is used up once: that check clears the flag and leaves loading as it is, so
     * only a later progress check turns loading off.
     */
    private fun checkProgress() {
        val item = item ?: return
        val musicItemUIState = item.entity ?: return

        if(musicItemUIState.data.isDownloading()) {
            binding.playView.setLoadingState(true)
        } else {
            if(musicItemUIState.isAutoApply) {
                musicItemUIState.isAutoApply = false
            } else {
                binding.playView.setLoadingState(false)
            }
        }
    }

    /**
     * Both branches reach the same final size, offset and alpha either way. fromUser only picks an
     * instant change or an animated transition, and it is passed on to both controllers.
     */
    private fun checkSelect(fromUser: Boolean) {
        val item = item ?: return
        if(item.isSelect) {
            binding.clPanel.visible()
            binding.musicView.beatLottie.visible()
            binding.musicView.clips.text = context.getString(R.string.common_clips, item.entity.data.segmentNumber.toString())
            binding.musicView.amplitudeTimeLineView.setAmplitudeInfo(item.entity.audioVolumeInfo)
            binding.playView.controller.attach(item.entity, fromUser)
            binding.musicView.amplitudeTimeLineView.setStickingPoints(item.entity.data.toSegmentPosition())
            binding.musicView.controller.attach(item.entity, fromUser)
            if (!fromUser) {
                binding.clRoot.setSize(getDp(200))
                binding.clPanel.translationY = getDpf(38)
                binding.clPanel.alpha = 1f
            } else {
                binding.root.animationTransition {
                    binding.clRoot.setSize(getDp(200))
                    binding.clPanel.translationY = getDpf(38)
                    binding.clPanel.alpha = 1f
                }
            }
        } else {
            binding.playView.controller.detach()
            binding.musicView.controller.detach()
            binding.musicView.beatLottie.gone()
            binding.musicView.amplitudeTimeLineView.scrollOrigin()
            binding.musicView.amplitudeTimeLineView.setAmplitudeInfo(null)
            if(!fromUser) {
                binding.clRoot.setSize(getDp(68))
                binding.clPanel.translationY = 0f
                binding.clPanel.alpha = 0f
                binding.clPanel.gone()
            } else {
                binding.root.animationTransition {
                    binding.clRoot.setSize(getDp(68))
                    binding.clPanel.translationY = 0f
                    binding.clPanel.alpha = 0f
                    // Hiding the panel waits for the transition to end, so the fade to alpha 0 and
                    // the shrink can play first.
                    setOnTransitionEnd {
                        binding.clPanel.gone()
                    }
                }
            }
        }
    }

    override fun bindViewHolder(
        position: Int,
        item: BaseItem<SlomoItemUiState>?,
        payload: MutableList<Any>?
    ) {
        // A null or empty payload means a full bind, which ends by falling through to
        // checkProgress.
        if (payload.isNullOrEmpty()) {
            item?.entity?.data?.apply {
                binding.artistText.text = name
                binding.titleText.text = context.getString(R.string.common_music_info_duration_singer, duration.toString(), singer)
                binding.ivLabel.visible()
                // isNew is checked first, so an entry that is both new and hot shows the new
                // label.
                when {
                    isNew -> {
                        binding.ivLabel.setImageResource(R.drawable.ic_new)
                    }

                    isHot -> {
                        binding.ivLabel.setImageResource(R.drawable.ic_hot)
                    }

                    else -> {
                        binding.ivLabel.gone()
                    }
                }
                binding.ivLabelPro.gone()
                addOnChildClickListener(binding.playView)
                addOnChildClickListener(binding.frameContainer)
            }
            // Only a Boolean tag changes the clips view and subtitle. A missing tag, or one of
            // another type, leaves them as the recycled view had them.
            val isTemplate = adapter.getTag("isTemplate")
            if(isTemplate is Boolean) {
                if(isTemplate) {
                    binding.musicView.clips.visible()
                    binding.subtitleText.setText(R.string.common_use_template)
                } else {
                    binding.musicView.clips.gone()
                    binding.subtitleText.setText(R.string.common_use)
                }
            }
            // fromUser = false makes a rebound row snap to its selection state without animating.
            checkSelect(fromUser = false)
        } else {
            // 123 is the selection-change payload
            if(payload.contains(123)) {
                // The selection payload returns here and skips checkProgress.
                checkSelect(fromUser = true)
                return
            } else if (!payload.contains(PAYLOAD_PROGRESS)) {
                // A payload holding neither value changes nothing.
                return
            }
        }
        checkProgress()
    }
}
