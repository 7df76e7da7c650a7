/*
 * Binds one text template grid cell. It gives the cell a fixed size, then shows the placeholder
 * icon for the none template or loads the template icon. For a real template, the download state
 * decides whether the cell shows the loading spinner or the download icon, and selection decides
 * the cell stroke.
 */
package com.nordadex.vcus.screen.video.edit.tab.text

import android.content.Context
import android.view.ViewGroup
import com.miraclevision.vcus.R
import com.nordadex.uikit.DisplayUtils
import com.nordadex.uikit.getDpf
import com.nordadex.uikit.gone
import com.nordadex.uikit.visible
import com.nordadex.uikit.rv.BaseItem
import com.nordadex.uikit.rv.BaseViewHolder
import com.nordadex.vcus.model.datasource.database.entity.TextTemplateEntity
import com.nordadex.vcus.util.GlideProxy
import app.databinding.LoadingOverlayBinding

class TextTemplateGridViewHolder(context: Context, parent: ViewGroup) :
    BaseViewHolder<LoadingOverlayBinding, TextTemplateEntity>(
        context, parent,
        R.layout.text_template_grid_item
    ) {

    /**
     * Three columns share the screen width minus four 16 dp gaps, plus 8 dp; on a 1080 px wide
     * screen at density 3 this gives (1080 - 192) / 3 + 24 = 320 px.
     */
    private val width:Int by lazy { (((DisplayUtils.getScreenWidth() - 16.getDpf() * 4) / 3) +
            8.getDpf()).toInt() }
    /**
     * Cells are half as tall as they are wide, so 160 px in that example.
     */
    private val height:Int by lazy { (width * 0.5f).toInt()}

    override fun bindViewHolder(position: Int, item: BaseItem<TextTemplateEntity>?, payload: MutableList<Any?>?) {

        binding.overlayFrame.layoutParams.width = width
        binding.overlayFrame.layoutParams.height = height

        item?.getEntity()?.let { templateEntity ->
            if (templateEntity.isNone()) {
                binding.rlvLoading.gone()
                binding.ivDownload.gone()
                binding.iconImage.setImageResource(R.drawable.ic_item_text_template_none)
            } else {
                GlideProxy.with(mContext).load(templateEntity.icon).into(binding.iconImage)
                // Downloading is checked first, so a template that is being fetched shows the
                // spinner, not the download icon.
                if (templateEntity.isDownloading()) {
                    binding.rlvLoading.visible()
                    binding.ivDownload.gone()
                } else if (!templateEntity.isAllDownloaded()) {
                    binding.rlvLoading.gone()
                    binding.ivDownload.visible()
                } else {
                    binding.rlvLoading.gone()
                    binding.ivDownload.gone()
                }
            }
        }

        // Runs even when the entity is null; a null item always clears the stroke.
        binding.loadingContainer.isStrokeEnable = item!= null && item.isSelect
    }
}
