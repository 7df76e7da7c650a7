/*
 * Binds one filter clip in a horizontal strip. It sets the clip's width to either its full-mode
 * width or a fixed segment width, then styles the border, corners and dim mask, and loads the
 * thumbnail. A partial rebind animates the width change, while a full bind sets it at once. Full
 * mode joins the clips into one rounded bar, and segment mode rounds each clip on its own and
 * highlights the selected one.
 */
package com.nordadex.vcus.screen.video.edit.tab.filter

import android.content.Context
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import com.miraclevision.vcus.R
import com.nordadex.uikit.getDpf
import com.nordadex.uikit.setSize
import com.nordadex.uikit.animation.animationTransition
import com.nordadex.uikit.rv.BaseItem
import com.nordadex.uikit.rv.BaseViewHolder
import com.nordadex.vcus.util.GlideProxy
import app.databinding.ClipBaseBinding

class FilterClipViewHolder(context: Context, parent: ViewGroup) :
    BaseViewHolder<ClipBaseBinding, FilterClipInfo>(context, parent, R.layout.filter_clip_item) {

    /**
     * Outer border width in segment mode, which is 4 dp wider than the inner clip width below.
     */
    var itemWidthInSegment = getDpf(58)

    var cvWidthInSegment = getDpf(54)

    override fun bindViewHolder(position: Int, item: BaseItem<FilterClipInfo>, payload: MutableList<Any>?) {
        // 修改片段宽度，加载显示图片
        if (item.entity.itemWidthInFull > getDpf(54)) {
            binding.ivClip.setSize(width = item.entity.itemWidthInFull.toInt())
            binding.mask.setSize(width = item.entity.itemWidthInFull.toInt())
        }

        // A non-empty payload marks a partial rebind, so the width change is animated over 500 ms;
        // a plain bind applies it immediately.
        if (payload.isNullOrEmpty().not()) {
            if (item.entity.isFull) {
                binding.fcBorder.animationTransition(500, DecelerateInterpolator(1.5f)) {
                    binding.fcBorder.setSize(width = item.entity.itemWidthInFull.toInt())
                    binding.fcClip.setSize(width = item.entity.itemWidthInFull.toInt())
                }
            } else {
                binding.fcBorder.animationTransition(500, DecelerateInterpolator(1.5f)) {
                    binding.fcBorder.setSize(width = itemWidthInSegment.toInt())
                    binding.fcClip.setSize(width = cvWidthInSegment.toInt())
                }
            }
        } else {
            if (item.entity.isFull) {
                binding.fcBorder.setSize(width = item.entity.itemWidthInFull.toInt())
                binding.fcClip.setSize(width = item.entity.itemWidthInFull.toInt())
            } else {
                binding.fcBorder.setSize(width = itemWidthInSegment.toInt())
                binding.fcClip.setSize(width = cvWidthInSegment.toInt())
            }
        }

        // In full mode the corners depend on position so neighbouring clips form one bar: a lone
        // item is rounded all round, the first only on its left, the last only on its right, and
        // middle ones are square.
        if (item.entity.isFull) {
            binding.fcBorder.isStrokeEnable = false
            binding.mask.alpha = 0f
            if (adapter.itemCount == 1) {
                binding.fcBorder.corner(getDpf(6))
                binding.fcClip.corner(getDpf(4))
            } else {
                if (position == 0) {
                    binding.fcBorder.cornerTL(getDpf(6))
                    binding.fcBorder.cornerBL(getDpf(6))
                    binding.fcBorder.cornerTR(0f)
                    binding.fcBorder.cornerBR(0f)
                    binding.fcClip.cornerTL(getDpf(4))
                    binding.fcClip.cornerBL(getDpf(4))
                    binding.fcClip.cornerTR(0f)
                    binding.fcClip.cornerBR(0f)
                } else if (position == adapter.itemCount - 1) {
                    binding.fcBorder.cornerTL(0f)
                    binding.fcBorder.cornerBL(0f)
                    binding.fcBorder.cornerTR(getDpf(6))
                    binding.fcBorder.cornerBR(getDpf(6))
                    binding.fcClip.cornerTL(0f)
                    binding.fcClip.cornerBL(0f)
                    binding.fcClip.cornerTR(getDpf(4))
                    binding.fcClip.cornerBR(getDpf(4))
                } else {
                    binding.fcBorder.corner(0f)
                    binding.fcClip.corner(0f)
                }
            }
        } else {
            binding.executePendingBindings()
            // Unselected segments are dimmed by a 0.6 alpha mask and lose the stroke, while the
            // selected one is shown clear with its border.
            binding.mask.alpha = if (item.isSelect) 0f else 0.6f
            binding.fcBorder.isStrokeEnable = item.isSelect
            binding.fcBorder.corner(getDpf(6))
            binding.fcClip.corner(getDpf(4))
        }

        // 加载显示图片
        val uri = item.entity.clipInfo.mediaInfo?.uri
        // Without a media URI, a fixed placeholder drawable is shown instead of a Glide load.
        if (uri != null) {
            GlideProxy.with(mContext).placeHolder(R.color.bg_c).scaleType(ImageView.ScaleType.CENTER_CROP)
                .load(uri).into(binding.ivClip)
        } else {
            binding.ivClip.setImageResource(R.drawable.ic_filter_clip_placeholder)
        }
    }
}
