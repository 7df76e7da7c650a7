/*
 * Binds one text-animation entry into a fixed-size card. The frame is sized to roughly a third of
 * the screen width. The card then shows either a fixed "none" image or the entry's icon loaded
 * through GlideProxy. The loading, download and music badges are toggled from the entry's download
 * state, and the selection stroke comes from the wrapped item.
 */
package com.nordadex.vcus.screen.video.edit.tab.text

import android.content.Context
import android.view.ViewGroup
import com.miraclevision.vcus.R
import com.nordadex.uikit.DisplayUtils
import com.nordadex.uikit.getDpf
import com.nordadex.uikit.gone
import com.nordadex.uikit.rv.BaseItem
import com.nordadex.uikit.rv.BaseViewHolder
import com.nordadex.uikit.visible
import com.nordadex.vcus.model.datasource.database.entity.TextAnimEntity
import com.nordadex.vcus.util.GlideProxy
import app.databinding.LoadingCardBaseBinding

class TextAnimViewHolder(context: Context, parent: ViewGroup) : BaseViewHolder<LoadingCardBaseBinding, TextAnimEntity >(context, parent, R.layout.text_anim_item) {

    /**
     * Computed once per holder. If getDpf(16) gives 48 and getDpf(8) gives 24 on a 1080 px screen,
     * then (1080 - 192) / 3 + 24 = 320 px.
     */
    private val width: Int by lazy {
        ((DisplayUtils.getScreenWidth() - 4 * getDpf(16)) / 3f + getDpf(8)).toInt()
    }

    /**
     * Keeps a 0.4 aspect ratio, so a 320 px width gives 128 px.
     */
    private val height: Int by lazy {
        (width * 0.4f).toInt()
    }

    override fun bindViewHolder(position: Int, item: BaseItem<TextAnimEntity>?, payload: List<Any>?) {
        binding.let {
            it.frameLayout.layoutParams.width = width
            it.frameLayout.layoutParams.height = height

            item?.entity?.let { vm ->
                it.cvMusic.gone()
                if (vm.isNone()){
                    it.rlvLoading.gone()
                    it.ivDownload.gone()
                    it.thumbImage.setImageResource(R.drawable.ic_item_text_anim_none)
                } else {
                    GlideProxy.with(mContext)
                        .load(vm.icon)
                        .into(it.thumbImage)

                    // Downloading is checked before downloaded. An entry in neither state falls
                    // through to showing the download icon.
                    if (vm.isDownloading()) {
                        it.rlvLoading.visible()
                        it.ivDownload.gone()
                    } else {
                        if (vm.isDownloaded()) {
                            it.rlvLoading.gone()
                            it.ivDownload.gone()
                            // Only a sound value of exactly 1 shows the music badge.
                            if (vm.sound != 1) {
                                it.cvMusic.gone()
                            } else {
                                it.cvMusic.visible()
                            }
                        } else {
                            it.rlvLoading.gone()
                            it.ivDownload.visible()
                        }
                    }
                }
            }
        }

        // A null item yields no stroke.
        binding.frameContainer.isStrokeEnable = item != null && item.isSelect
    }

}
