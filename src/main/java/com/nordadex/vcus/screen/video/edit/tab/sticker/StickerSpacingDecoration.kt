/*
 * Sets item gaps for two layouts chosen by layoutMode. Mode 0 gives a fixed top gap and wider
 * outer gaps on the first and last items. Any other mode gives a top gap and a right gap that
 * grows on the last item. super clears the rect first, so any side not set here stays zero.
 */
package com.nordadex.vcus.screen.video.edit.tab.sticker

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.nordadex.uikit.getDp

class StickerSpacingDecoration(val layoutMode: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(rect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        when (layoutMode) {
            0 -> {
                super.getItemOffsets(rect, view, parent, state)
                // 固定上间距（始终生效）
                rect.top = getDp(7)
                val position = parent.getChildAdapterPosition(view)
                val itemCount = parent.adapter?.itemCount ?: 0
                // With no items, only the top gap is set.
                if (itemCount > 0) {
                    // The first branch wins when there is a single item, so its right gap is 12dp,
                    // not 16.5dp.
                    when (position) {
                        0 -> {
                            // 第一项：左间距16.5dp，右间距默认
                            rect.left = getDp(16.5f)
                            rect.right = getDp(12)
                        }

                        itemCount - 1 -> {
                            // 最后一项：左间距默认，右间距16.5dp
                            rect.left = getDp(12)
                            rect.right = getDp(16.5f)
                        }

                        else -> {
                            // 中间项：左/右间距均默认
                            rect.left = getDp(12)
                            rect.right = getDp(12)
                        }
                    }
                }
            }

            else -> {
                super.getItemOffsets(rect, view, parent, state)
                // 固定上间距（始终生效）
                rect.top = getDp(10)
                val position = parent.getChildAdapterPosition(view)
                val itemCount = parent.adapter?.itemCount ?: 0
                val rightPx = getDp(
                    when (position) {
                        // With an empty adapter this is -1, which matches a detached view's
                        // NO_POSITION and gives that view 13dp.
                        itemCount - 1 -> { // 最后一项
                            13
                        }
                        else -> { // 其他项
                            8
                        }
                    }
                )
                rect.right = rightPx
            }
        }
    }
}
