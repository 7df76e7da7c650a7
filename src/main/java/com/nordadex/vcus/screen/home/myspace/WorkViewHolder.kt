/*
 * Binds one saved work into a grid card, covering its height, its duration and clip count text,
 * its date and its thumbnail. The height is computed once per holder from the screen width and
 * reused on every bind.
 */
package com.nordadex.vcus.screen.home.myspace

import android.content.Context
import android.view.ViewGroup
import androidx.core.view.updateLayoutParams
import com.miraclevision.vcus.R
import com.nordadex.uikit.DisplayUtils
import com.nordadex.uikit.getDp
import com.nordadex.uikit.rv.BaseItem
import com.nordadex.uikit.rv.BaseViewHolder
import com.nordadex.vcus.model.datasource.database.entity.WorkEntity
import com.nordadex.vcus.util.DateFormatUtils
import com.nordadex.vcus.util.GlideProxy
import app.databinding.ClipCardBase

class WorkViewHolder(context: Context, parent: ViewGroup) :
    BaseViewHolder<ClipCardBase, WorkEntity>(context, parent, R.layout.my_space_story_item) {

    /**
     * Three 16dp gaps are taken from the width, the rest is halved for two columns, and the result
     * is divided by 0.5635739. For example, a 1080px screen at 3x gives (1080 − 144) / 2 = 468,
     * then about 830px.
     */
    private val itemHeight by lazy { (DisplayUtils.getScreenWidth() - getDp(16) * 3) / 2f / 0.5635739f }

    override fun bindViewHolder(
        position: Int,
        entityBaseItem: BaseItem<WorkEntity>?,
        payloads: MutableList<Any>?
    ) {
        binding.rootContainer.updateLayoutParams {
            height = itemHeight.toInt()
        }

        // Whole seconds are truncated, so a duration of 2999 shows as 2s.
        entityBaseItem?.entity?.also { entity ->
            binding.infoText.text = "${(entity.duration / 1000).toInt()}s | " +
                mContext.getString(R.string.common_clips, "${entity.count}")
        }
        entityBaseItem?.entity?.let { entity ->
            binding.monthText.text = DateFormatUtils.getMonthAbbreviations(
                entity.updateTime)
            binding.dayText.text = DateFormatUtils.getDay(entity.updateTime)
        }

        // The signature ties the cached image to updateTime, so a work that is edited but keeps
        // its iconPath loads a fresh thumbnail.
        GlideProxy.with(mContext)
            .load(entityBaseItem?.entity?.iconPath)
            .signature("${entityBaseItem?.entity?.updateTime}")
            .into(binding.thumbnailView)
    }
}
