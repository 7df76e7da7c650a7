/*
 * Binds one guide card: it sets the card height to the shared guideWidth, fills in the two text
 * fields from the SlomoGuide and prepares the video cover. SlomoGuideDialog reads guideWidth for
 * its side padding and its centre-ratio calculator, and it plays or detaches videoContainer on
 * holders of this type.
 */
package com.nordadex.vcus.screen.home.slomo.guide

import android.content.Context
import android.view.ViewGroup
import app.databinding.BaseVideoListBinding
import com.miraclevision.vcus.R
import com.nordadex.uikit.rv.BaseItem
import com.nordadex.uikit.rv.BaseViewHolder
import com.nordadex.uikit.setSize
import com.nordadex.vcus.util.getScreenWidth

class SlomoGuideViewHolder(context: Context, parent: ViewGroup) : BaseViewHolder<BaseVideoListBinding, SlomoGuide>(context, parent, R.layout.slomo_guide_item) {

    companion object {
        /**
         * This is 70% of the screen width, truncated, so 1080 px gives 756. It is worked out once,
         * when the companion is first used.
         */
        val guideWidth = (getScreenWidth() * 0.7f).toInt()
    }

    override fun bindViewHolder(position: Int, item: BaseItem<SlomoGuide>?, payload: MutableList<Any>?) {
        item ?: return

        // Only the height is set here, so the width comes from the item layout.
        binding.root.setSize(height = guideWidth)

        with(binding) {
            this.subtitle.text = item.entity.title
            this.titleText.text = item.entity.content
            // The cover stays on screen until the dialog's scroll callback plays the video for
            // this card.
            this.videoContainer.prepareVideoCover(item.entity.videoCoverPath, true)
        }
    }
}
