/*
 * Binds a recommended slomo row that shows a name, clip and duration text, a video cover, and
 * either a loading indicator or a shoot button. A bind with no payload and a non-null item fills
 * all of these and registers the cover as a click target. A bind with a payload only refreshes the
 * loading and shoot views.
 */
package com.nordadex.vcus.screen.home.slomo

import android.content.Context
import android.view.ViewGroup
import androidx.annotation.Keep
import app.databinding.VideoRecordBase
import com.miraclevision.vcus.R
import com.nordadex.uikit.gone
import com.nordadex.uikit.getDp
import com.nordadex.uikit.setSize
import com.nordadex.uikit.visible
import com.nordadex.uikit.rv.BaseItem
import com.nordadex.uikit.rv.BaseViewHolder
import com.nordadex.vcus.model.repository.slomo.SlomoRepository

@Keep
class SlomoRecommendMusicViewHolder(context: Context, parent: ViewGroup) : BaseViewHolder<VideoRecordBase, SlomoItemUiState>(context, parent, R.layout.slomo_recommend_music_item) {
    override fun bindViewHolder(
        position: Int,
        item: BaseItem<SlomoItemUiState>?,
        payload: MutableList<Any>?
    ) {
        // takeIf yields null for a bind with a payload, which sends control to the run block
        // below.
        item?.takeIf { payload.isNullOrEmpty() }
            ?.let {
                // The visualizer is 48dp when SlomoPage.hasBottomInset holds, otherwise 72dp.
                binding.visualizeView.setSize(getDp(if (SlomoPage.hasBottomInset) 48 else 72))
                binding.nameText.text = it.entity.data.name
                // For example, 5 segments and a duration of 30 give "5 Clip   30s".
                binding.infoText.text = "${it.entity.data.segmentNumber} Clip   ${it.entity.data.duration}s"
                binding.videoContainer.prepareVideoCover(SlomoRepository.getCoverPath(it.entity.data.mId), true)
                if (it.entity.data.isDownloading()) binding.loading.visible() else binding.loading.gone()
                if (it.entity.data.isDownloading()) binding.tvShoot.gone() else binding.tvShoot.visible()
                addOnChildClickListener(binding.coverLayout)
            }?: kotlin.run {
                // A state that is neither downloading nor downloaded leaves both views as they
                // were.
                if (item != null) {
                    if (item.entity.data.isDownloading()) {
                        binding.loading.visible()
                        binding.tvShoot.gone()
                    } else if (item.entity.data.isDownloaded()) {
                        binding.loading.gone()
                        binding.tvShoot.visible()
                    }
                }
            }
    }
}
