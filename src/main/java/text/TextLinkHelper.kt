package text

import com.nordadex.uikit.datamask.BaseMask
import com.nordadex.vcus.screen.album.AlbumPermissionMask
import com.nordadex.vcus.widget.datamask.DataMask
import com.nordadex.vcus.widget.datamask.EmptyDataMask
import com.nordadex.vcus.widget.datamask.LoadingDataMask

/**
 * The masks that DataMaskContainer shows, by tag: a new mask for each container that asks.
 */
class TextLinkHelper : (String) -> BaseMask? {
    override fun invoke(tag: String): BaseMask? = when (tag) {
        DataMask.EMPTY -> EmptyDataMask()
        DataMask.LOADING -> LoadingDataMask()
        DataMask.ALBUM_PERMISSION_MASK -> AlbumPermissionMask()
        else -> null
    }
}
