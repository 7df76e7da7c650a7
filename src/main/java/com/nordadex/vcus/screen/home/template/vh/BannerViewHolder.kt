/*
 * Binds a banner item in a recycler list. It clears any attached video, sets a cover from the
 * banner media URL, loads the text layer image into the thumbnail and logs an impression.
 * lazyStartVideo starts playback only for video banners, either resuming the attached player or
 * playing the media URL.
 */
package com.nordadex.vcus.screen.home.template.vh

import android.content.Context
import android.view.ViewGroup

import com.miraclevision.vcus.R
import com.nordadex.uikit.rv.BaseItem
import com.nordadex.uikit.rv.BaseViewHolder
import com.nordadex.vcus.model.datasource.database.entity.BannerEntity
import com.nordadex.vcus.util.GlideProxy
import com.nordadex.vcus.widget.VideoPlaceHolderDrawable
import com.nordadex.videokit.VideoSource
import analytics.AnalyticsTracker

import app.databinding.ItemBannerBinding

class BannerViewHolder(context: Context, parent: ViewGroup) :
        BaseViewHolder<ItemBannerBinding, BannerEntity>(
                context,
                parent,
                R.layout.item_banner
        ) {

    override fun bindViewHolder(position: Int, item: BaseItem<BannerEntity>?, payload: MutableList<Any>?) {
        item?.entity?.run {
            // Detaching first stops a recycled holder from showing the previous banner's video.
            binding.videoContainer.detach()
            // Image and video types get the same cover, and any other or null type gets none.
            when (media?.type) {
                "img" -> {
                    binding.videoContainer.prepareVideoCover(media?.url, placeHolder = VideoPlaceHolderDrawable())
                }
                "video" -> {
                    binding.videoContainer.prepareVideoCover(media?.url, placeHolder = VideoPlaceHolderDrawable())
                }
            }
            lazyStartVideo()
            GlideProxy.with(mContext).load(textLayer).into(binding.thumbnail)
            // The position is reported one-based, so the first banner logs "1".
            AnalyticsTracker.logEventWithParams("bannerImpression",
                    hashMapOf("position" to "${position + 1}", "banner_id" to mId)
            )
        }
    }


    fun lazyStartVideo() {
        item?.entity?.also { banner ->
            val isActivated = binding.videoContainer.isActivated
            banner.media?.apply {
                if ("video" == type) {
                    // The attached player is reused when present instead of creating a new source.
                    if (binding.videoContainer.isAttachVideo()) {
                        binding.videoContainer.requestStart()
                    } else {
                        url?.let {
                            binding.videoContainer.play(VideoSource.UriSource(it, null), true, true, 0f)
                        }
                    }
                }
            }

        }
    }


}
