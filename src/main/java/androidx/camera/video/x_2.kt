package androidx.camera.video

import android.view.View
import com.nordadex.uikit.rv.BaseItem
import com.nordadex.uikit.rv.OnItemChildClickListener
import com.nordadex.vcus.screen.album.page.EditMediaSelectPage
import com.nordadex.vcus.screen.video.edit.VideoClipInfo

/**
 * The album slot bar's child clicks: the only child listened to is a filled slot's delete button,
 * which empties that slot.
 */
class x_2(val page: EditMediaSelectPage) : OnItemChildClickListener<VideoClipInfo> {
    override fun onItemChildClick(mViewType: Int, baseItem: BaseItem<VideoClipInfo>?, view: View) {
        page.albumViewModel.workRepository.deleteMediaInfo(baseItem!!.entity.index)
    }
}
