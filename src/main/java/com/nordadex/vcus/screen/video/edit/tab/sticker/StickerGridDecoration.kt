/*
 * Gives every grid cell equal horizontal gaps plus 6dp above and below, with gaps sized so that
 * seven 36dp cells fit the screen width.
 */
package com.nordadex.vcus.screen.video.edit.tab.sticker

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.nordadex.uikit.DisplayUtils
import com.nordadex.uikit.getDp

class StickerGridDecoration : RecyclerView.ItemDecoration() {

    // 列间距，由屏幕宽度和每列 36dp 的宽度动态计算得出
    val spacing = (DisplayUtils.getScreenWidth() - getDp(36) * 7) / 8f

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)

        // Half the gap on each side makes neighbouring cells add up to one full gap. For example,
        // a 1080px screen with 108px cells gives (1080-756)/8 = 40.5, truncated to 20 per side.
        outRect.left = (spacing / 2f).toInt()
        outRect.right = (spacing / 2f).toInt()

        // 纵向间距
        outRect.top = getDp(6)
        outRect.bottom = getDp(6)
    }
}
