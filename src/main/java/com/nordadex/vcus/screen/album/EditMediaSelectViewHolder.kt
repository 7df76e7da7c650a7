/*
 * Binds one clip slot of the edit-media selection list from a VideoClipInfo. It shows a stroke
 * when selected, a thumbnail mirrored for front-camera clips and a one-based index. A slot holding
 * media shows a tap-to-edit hint and a delete button, and an empty slot shows its segment length
 * in seconds. The delete button is registered as a child click target, so the adapter's listener
 * can tell it apart from a row click.
 */
package com.nordadex.vcus.screen.album

import android.content.Context
import android.view.ViewGroup
import androidx.camera.core.CameraSelector
import com.miraclevision.vcus.R
import com.nordadex.uikit.gone
import com.nordadex.uikit.rv.BaseItem
import com.nordadex.uikit.rv.BaseViewHolder
import com.nordadex.uikit.visible
import com.nordadex.vcus.model.repository.album.FlipMode
import com.nordadex.vcus.screen.video.edit.VideoClipInfo
import com.nordadex.vcus.util.GlideProxy
import com.nordadex.vcus.util.floatPlaces
import app.databinding.BaseThumbnailItemBinding

class EditMediaSelectViewHolder(context: Context, parent: ViewGroup) :
    BaseViewHolder<BaseThumbnailItemBinding, VideoClipInfo>(
        context,
        parent,
        R.layout.edit_media_select_item
    ) {
    private val context = context

    override fun bindViewHolder(position: Int, item: BaseItem<VideoClipInfo>?, payload: List<Any>?) {
        item?.apply {
            binding.executePendingBindings()
            binding.strokeLayout.isStrokeEnable = isSelect
            GlideProxy.with(mContext).load(entity.mediaInfo?.uri)
                .apply {
                    // Only front-lens clips get the horizontal flip; other clips load unchanged.
                    if (entity.lensFacing == CameraSelector.LENS_FACING_FRONT) {
                        this@apply.flipTransform(FlipMode.HORIZONTAL)
                    }
                }
                ?.into(binding.ivThumbnail)
            // index is zero-based, so index 0 is shown as 1.
            binding.tvIndex.text = "${entity.index + 1}"

            if (item.entity.mediaInfo != null) {
                binding.ifDelete.visible()
                binding.tvDesc.text = context.getText(R.string.video_tap_to_edit)
            } else {
                binding.ifDelete.gone()
                // Dividing by 1000f keeps the fraction, so 2500 becomes 2.5 before floatPlaces
                // formats it.
                binding.tvDesc.text = "${(item.entity.segmentDuration / 1000f).floatPlaces()}s"
            }
            addOnChildClickListener(binding.ifDelete)
        }
    }
}
