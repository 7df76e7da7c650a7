/*
 * Sizes each font cell from the screen width and loads the font's preview image into it. It shows
 * a loading indicator, a download icon or neither, depending on the entity's download state. It
 * marks the cell as selected with a stroke on its frame.
 */
package com.nordadex.vcus.screen.video.edit.tab.text

import android.content.Context
import android.view.ViewGroup
import com.miraclevision.vcus.R
import com.nordadex.uikit.DisplayUtils
import com.nordadex.uikit.dpf
import com.nordadex.uikit.gone
import com.nordadex.uikit.rv.BaseItem
import com.nordadex.uikit.rv.BaseViewHolder
import com.nordadex.uikit.visible
import com.nordadex.vcus.model.datasource.database.entity.FontEntity
import com.nordadex.vcus.util.GlideProxy
import com.nordadex.vcus.util.PathUtils
import app.databinding.BaseLoadingBinding

class TextFontViewHolder(context: Context, parent: ViewGroup) : BaseViewHolder<BaseLoadingBinding, FontEntity>(context, parent, R.layout.text_font_item) {
    /**
     * Subtracts four 16dp gaps from the screen width, splits the rest three ways and adds 8dp. On
     * a 1080px screen at 3x density, 16dp is 48px, so (1080 - 192) / 3 + 24 gives 320px; lazy, so
     * it is computed once per holder.
     */
    private val width by lazy {
        ((DisplayUtils.getScreenWidth() - 16.dpf * 4) / 3f + 8.dpf).toInt()
    }

    /**
     * Height is 40% of the width, so a 320px cell becomes 128px tall.
     */
    private val height by lazy {
        (width * 0.4f).toInt()
    }

    override fun bindViewHolder(position: Int, item: BaseItem<FontEntity>?, payload: MutableList<Any>?) {
        binding.container.layoutParams.width = width
        binding.container.layoutParams.height = height
        item?.entity?.let {
            // Only a default font falls back to the bundled default image path, and only when its
            // icon is null or empty; other fonts load their icon as is.
            if (it.isDefaultFont()) {
                // default font
                if (it.icon == null || it.icon!!.isEmpty()) {
                    GlideProxy.with(mContext).load(PathUtils.defaultFontImagePath).into(binding.downloadView)
                } else {
                    GlideProxy.with(mContext).load(it.icon).into(binding.downloadView)
                }
            } else {
                GlideProxy.with(mContext).load(it.icon).into(binding.downloadView)
            }
            // Downloading is checked first, so the spinner shows even if the entity also reports
            // as downloaded.
            if (it.isDownloading()) {
                binding.rlvLoading.visible()
                binding.ivDownload.gone()
            } else if (!it.isDownloaded()) {
                binding.rlvLoading.gone()
                binding.ivDownload.visible()
            } else {
                binding.rlvLoading.gone()
                binding.ivDownload.gone()
            }
        }
        // Runs even when the item or entity is null; a null item leaves the stroke off.
        binding.frame.isStrokeEnable = item?.isSelect ?: false
    }
}
