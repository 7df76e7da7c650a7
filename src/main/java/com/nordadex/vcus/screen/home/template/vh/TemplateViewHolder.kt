/*
 * Binds a template card in a two-column grid. It sizes the card to the template's aspect ratio and
 * shows a cover from the icon, a title with duration and clip count, and a New or Hot badge. The
 * full bind runs only when there is no payload, so partial updates leave the card as it is.
 * lazyStartVideo plays the preview muted, and detaching the view drops the video.
 */
package com.nordadex.vcus.screen.home.template.vh

import android.content.Context
import android.view.ViewGroup

import com.miraclevision.vcus.R
import com.nordadex.uikit.DisplayUtils
import com.nordadex.uikit.getDpf
import com.nordadex.uikit.gone
import com.nordadex.uikit.rv.BaseItem
import com.nordadex.uikit.rv.BaseViewHolder
import com.nordadex.uikit.setSize
import com.nordadex.uikit.visible
import com.nordadex.vcus.extension.LogUtils
import com.nordadex.vcus.screen.home.template.TemplateUiState
import com.nordadex.vcus.widget.VideoPlaceHolderDrawable
import com.nordadex.videokit.VideoSource

import app.databinding.VideoCardBinding

/**
 * 普通Template的ViewHolder
 */
class TemplateViewHolder(context: Context, parent: ViewGroup) :
        BaseViewHolder<VideoCardBinding, TemplateUiState.TemplateItemUiState>(
                context,
                parent,
                R.layout.item_template_content
        ) {

    var width: Float = 0f

    init {
        // The column width is the screen width minus 54dp, halved; a 1080px screen at 3x density
        // gives (1080 - 162) / 2 = 459px.
        width = (DisplayUtils.getScreenWidth() - getDpf(54)) / 2
    }


    override fun bindViewHolder(position: Int, item: BaseItem<TemplateUiState.TemplateItemUiState>?, payload: MutableList<Any>?) {
        if (payload.isNullOrEmpty()) {
            item?.entity?.run {
                //计算Item高度
                val sc = height.toFloat() / width
                val itemHeight = (this@TemplateViewHolder.width * sc).toInt()
                binding.root.setSize(itemHeight)
                binding.videoContainer.detach()
                data.icon?.apply {
                    LogUtils.logDebug("videoPath:${item.entity.data.videoPreview}", "csx")
                    //设置预览模版的缩略图
                    binding.videoContainer.prepareVideoCover(this, placeHolder = VideoPlaceHolderDrawable())
                }
                // The duration is in milliseconds and truncated to whole seconds, so 15800 shows
                // "15s".
                binding.title.text = "${(data.duration.toFloat() / 1000).toInt()}s | ${mContext.getString(R.string.common_clips, data.segmentNumber.toString())}"
                //如果是New或者Hot要展示
                if (item.entity.data.isNew() || item.entity.data.isHot()) {
                    val imageView = binding.ivLabel
                    imageView.visible()
                    imageView.setImageResource(if (item.entity.data.isNew()) {
                        R.drawable.ic_new
                    } else {
                        R.drawable.ic_hot
                    })
                } else {
                    binding.ivLabel.gone()
                }
            }
        }
    }

    fun lazyStartVideo() {
        item?.entity?.also { template ->
            val isActivated = binding.videoContainer.isActivated
            template.data.videoPreview?.apply {
                if (binding.videoContainer.isAttachVideo()) {
                    binding.videoContainer.requestStart()
                } else {
                    // Starts muted with originPosition 1000.
                    binding.videoContainer.play(VideoSource.UriSource(this, null), true, volume = 0f, originPosition = 1000L)
                }
            }
        }
    }

    override fun onViewDetached() {
        super.onViewDetached()
        binding.videoContainer.detach()
    }


}
